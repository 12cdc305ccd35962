/*
 * Drives the scene library against a recording GL11 and checks the calls it records. Nested lights
 * must get distinct GL lights, and blending and clear must send the values asked for. Shape
 * buffers must note their indices, and particle and animation data must come out right after reset
 * or setPoints. Each test builds its own recorder and RGC11, so no GL state passes from one test
 * to another.
 */
package com.rendazo.android.csjscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.HashSet;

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
		// GL_LIGHT0 and GL_LIGHT1 must each get a position call; if both lights shared one GL
		// light, GL_LIGHT1 would have none.
		for (int light : new int[] { GL10.GL_LIGHT0, GL10.GL_LIGHT1 })
			assertTrue(recorder.mCalls.stream().anyMatch(c -> c.mName.equals("glLightfv") && (int) c.mArgs[0] == light
					&& (int) c.mArgs[1] == GL10.GL_POSITION));

		gc.enableBlending(GL10.GL_ONE, GL10.GL_ONE);
		// Only the last recorded call is checked, so enableBlending must end with glBlendFunc;
		// GL_ONE is 1, hence "[1, 1]".
		RecordingGL11.Call last = recorder.mCalls.get(recorder.mCalls.size() - 1);
		assertEquals("glBlendFunc [1, 1]", last.mName + " " + java.util.Arrays.toString(last.mArgs));

		RExplodeParticleAnimation particles = new RExplodeParticleAnimation(0, 0, 10, 5);
		assertNotNull(particles.vertices());
		particles.reset();
		// After reset the vertices are rebuilt, and the new buffer must hold exactly 20 values.
		assertEquals(20, particles.vertices().capacity());
	}

	@Test
	public void shapeBuffersHoldTheIndicesAndClearUsesTheLatestBackground() {
		RecordingGL11 recorder = new RecordingGL11();
		RGC gc = new RGC11(recorder.gl());
		RCustomShape shape = new RCustomShape();
		shape.mVertexBuffer = FloatBuffer.allocate(6);
		shape.mVerticesCount = 3;
		shape.mCoordSize = 2;
		shape.mIndices = ShortBuffer.allocate(3);
		shape.mIndicesCount = 3;
		assertTrue(new RShapeBuffer(gc, shape).hasIndices());
		RShapeBuffer later = new RShapeBuffer(gc);
		// A buffer made without a shape and then asked to create one from it returns false here,
		// and it is disposed either way.
		assertFalse(later.create(shape));
		later.dispose();

		gc.setBackgroundColor(new RVector(1, 0, 0, 1));
		gc.clear();
		// reduce((a, b) -> b) keeps the last glClearColor call, so the colour set just before
		// clear must win over any earlier one.
		RecordingGL11.Call clearColour = recorder.mCalls.stream().filter(c -> c.mName.equals("glClearColor"))
				.reduce((a, b) -> b).get();
		assertEquals("[1.0, 0.0, 0.0, 1.0]", Arrays.toString(clearColour.mArgs));
	}

	@Test
	public void equalVectorsAreOneKeyAndAStepTakesItsPointsLater() {
		// Two vectors with equal components collapse into one HashSet entry, so equals and
		// hashCode must agree on the components.
		assertEquals(1, new HashSet<RVector>(Arrays.asList(new RVector(1, 2, 3), new RVector(1, 2, 3))).size());

		RMultiTransAnimation animation = new RMultiTransAnimation();
		animation.addData(animation.new Data());
		animation.setPoints(0, new RVector(1, 2, 3), new RVector(4, 5, 6));
		assertEquals(new RVector(4, 5, 6), animation.endPoint(0));
	}
}
