package com.rendazo.android.csjscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gpu.RecordingGL11;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene library's light, blending and particle paths, down to the GL calls they make. */
@RunWith(RobolectricTestRunner.class)
public class RSceneLibraryTest {

	@Test
	public void eachLightItsOwnNameBlendingAsAskedAndResetParticlesRebuilt() {
		RecordingGL11 recorder = new RecordingGL11();
		RGC gc = new RGC11(recorder.gl());
		// A shape lit by two nested light items: each light goes to its own GL light.
		RLightItem outer = new RLightItem(), inner = new RLightItem();
		outer.setLight(new RLight());
		inner.setLight(new RLight());
		RShapeItem shape = new RShapeItem();
		shape.setShape(new RRectangle(0, 0, 10, 10));
		inner.add(shape);
		outer.add(inner);
		RScene scene = new RScene();
		scene.setRoot(outer);
		scene.draw(gc);
		for (int light : new int[] { GL10.GL_LIGHT0, GL10.GL_LIGHT1 })
			assertTrue(recorder.mCalls.stream().anyMatch(c -> c.mName.equals("glLightfv") && (int) c.mArgs[0] == light
					&& (int) c.mArgs[1] == GL10.GL_POSITION));

		gc.enableBlending(GL10.GL_ONE, GL10.GL_ONE);
		RecordingGL11.Call last = recorder.mCalls.get(recorder.mCalls.size() - 1);
		assertEquals("glBlendFunc [1, 1]", last.mName + " " + java.util.Arrays.toString(last.mArgs));

		RExplodeParticleAnimation particles = new RExplodeParticleAnimation(0, 0, 10, 5);
		assertNotNull(particles.vertices());
		particles.reset();
		assertEquals(20, particles.vertices().capacity());
	}
}
