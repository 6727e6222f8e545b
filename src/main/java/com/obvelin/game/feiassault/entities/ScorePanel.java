/*
 * Draws a results screen: the background stretched over the whole screen, a 300 by 160 panel
 * centred near the bottom, and the distance and kill count last passed to setStats printed in
 * green. update does nothing, so the screen changes only when setStats is called before a draw.
 */
package com.obvelin.game.feiassault.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public final class ScorePanel extends Sprite {
    private Bitmap background;
    private int kills;
    private int meters;
    private Paint paint;
    private Bitmap panel;
    private int screenHeight;
    private int screenWidth;

    public ScorePanel(Bitmap background, Bitmap panel, int screenWidth, int screenHeight, Context context) {
        this.paint = new Paint();
        this.background = background;
        this.panel = panel;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.paint.setColor(Color.GREEN);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(20.0f);
        // The font is loaded from the app's assets once per construction and reused for every
        // draw.
        this.paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Decade.ttf"));
    }

    public void setStats(int kills, int meters) {
        this.kills = kills;
        this.meters = meters;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the 10 by 10 px top-left corner of the background is stretched over the screen.
        Rect rect = new Rect(0, 0, 10, 10);
        Rect rect2 = new Rect(0, 0, this.screenWidth, this.screenHeight);
        canvas.drawBitmap(this.background, rect, rect2, null);
        rect = new Rect(0, 0, 300, 160);
        // The panel's bottom sits 120 px above the screen bottom; on a 480 by 320 screen it covers
        // x 90 to 390 and y 40 to 200, and both texts start at x 250 with baselines 132 and 182.
        rect2 = new Rect((this.screenWidth / 2) - 150, (this.screenHeight - 120) - 160, (this.screenWidth / 2) + 150, this.screenHeight - 120);
        canvas.drawBitmap(this.panel, rect, rect2, null);
        canvas.drawText(this.meters + "M", (((this.screenWidth / 2) - 150) + 160), ((this.screenHeight - 120) - 160) + 92, this.paint);
        canvas.drawText("" + this.kills, (((this.screenWidth / 2) - 150) + 160), ((this.screenHeight - 120) - 160) + 142, this.paint);
    }

    @Override
    public void update() {
    }
}
