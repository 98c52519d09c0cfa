package com.garneto.flybirdfree_G;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start on this machine (README: mvn -q test -Dtest=Launch): the launcher activity
 * as Android starts it, on into the menu, a few seconds of the engine's clock, then what the menu
 * screen holds. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		// Intro starts Main, and follow builds Main from that intent.
		Main main = Play.follow(intro, Main.class);
		// Three seconds on the looper clock, so the menu animations have run.
		Play.idle(3);
		System.out.println("Menu screen (" + main.getClass().getName() + "), camera 480x800:");
		Scene scene = main.getEngine().getScene();
		// The scene's layers and their entities are private to the engine, so they are read
		// through reflection.
		Object[] layers = Play.get(scene, "mLayers");
		for (int i = 0; i < layers.length; i++) {
			List<Shape> shapes = Play.get(layers[i], "mEntities");
			for (Shape shape : shapes) {
				// Sprites are named by the asset their texture comes from, and other shapes by
				// class.
				String image = shape instanceof Sprite ? ((Sprite) shape).getTextureRegion().getTextureSource() : shape.getClass().getSimpleName();
				System.out.printf("  layer %d  %-26s at (%4.0f,%4.0f) %3.0fx%-3.0f %s%n", i, image, shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(), shape.isVisible() ? "" : "(hidden)");
			}
		}
		System.out.println("Views beside the game surface:");
		// The content frame holds the views Main adds beside the render surface.
		ViewGroup frame = (ViewGroup) main.findViewById(android.R.id.content);
		for (int i = 0; i < frame.getChildCount(); i++) {
			View child = frame.getChildAt(i);
			System.out.println("  " + child.getClass().getName() + (child.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
		System.out.println("Sound " + (Common.isSound ? "on" : "off") + ", stages unlocked: " + Common.unlocked + ", free version: " + !Common.isFullVersion);
	}
}
