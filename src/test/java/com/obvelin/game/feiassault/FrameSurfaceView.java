package com.obvelin.game.feiassault;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface: its holder draws each frame into a bitmap the size of the view, at most
 * 60 frames a second as a display would, and writes every 200th frame to frameDir when it is set.
 */
@Implements(SurfaceView.class)
public class FrameSurfaceView extends ShadowSurfaceView {
  static File frameDir;
  static volatile int frames;
  static Bitmap screen;
  @RealObject private SurfaceView view;
  private final FrameHolder holder = new FrameHolder();

  @Implementation
  @Override
  protected SurfaceHolder getHolder() {
    return holder;
  }

  @Override
  public FakeSurfaceHolder getFakeSurfaceHolder() {
    return holder;
  }

  private class FrameHolder extends FakeSurfaceHolder {
    @Override
    public Canvas lockCanvas(Rect dirty) {
      try {
        Thread.sleep(16);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      if (screen == null || screen.getWidth() != view.getWidth()) {
        screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      }
      return new Canvas(screen);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
      if (++frames % 200 == 0 && frameDir != null) {
        frameDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(frameDir, "frame-" + frames + ".png"))) {
          screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    }
  }
}
