/*
 * Keeps a stack of RMatrix values whose top is the current transform. Callers push a copy, change
 * it with translate, rotate or scale, and pop to get back to the saved state. Every constructor
 * pushes one matrix first, so matrix() has a top to read. The combining methods multiply, inverse,
 * transpose and invertTranspose leave this stack alone and return a fresh RTransformation holding
 * the result.
 */
package com.rendazo.android.csjscene;

import java.util.Stack;

public class RTransformation {
	private Stack<RMatrix> mMatrixStack = new Stack<>();

	public RTransformation() {
		push();
	}

	public RTransformation(RMatrix matrix) {
		push();
		load(matrix);
	}

	public RMatrix matrix() {
		return mMatrixStack.peek();
	}

	public void load(RMatrix matrix) {
		matrix().load(matrix);
	}

	public void pop() {
		// Popping the only matrix leaves the stack empty, and matrix() then throws
		// EmptyStackException.
		mMatrixStack.pop();
	}

	public void reset() {
		matrix().reset();
	}

	public RVector multiply(RVector v) {
		return matrix().multiply(v);
	}

	public RVector multiply(float x, float y, float z, float w) {
		return multiply(new RVector(x, y, z, w));
	}

	public void push() {
		// An empty stack gets a new RMatrix; otherwise the top is copied, so edits made after push
		// do not change the saved matrix below it.
		if (mMatrixStack.empty())
			mMatrixStack.push(new RMatrix());
		else
			mMatrixStack.push(mMatrixStack.peek().copy());
	}

	public RTransformation multiply(RTransformation t) {
		return multiply(t.matrix());
	}

	public RTransformation multiply(RMatrix m) {
		RTransformation result = new RTransformation();
		result.matrix().load(matrix().multiply(m));
		return result;
	}

	public RTransformation inverse() {
		RTransformation result = new RTransformation();
		result.load(matrix().inverse());
		return result;
	}

	public RTransformation invertTranspose() {
		RTransformation result = new RTransformation();
		result.load(matrix().invertTranspose());
		return result;
	}

	public RTransformation transpose() {
		RTransformation result = new RTransformation();
		result.load(matrix().transpose());
		return result;
	}

	public void translate(float x, float y, float z) {
		matrix().translate(x, y, z);
	}

	public void rotate(float angle, float x, float y, float z) {
		matrix().rotate(new RVector(x, y, z), angle);
	}

	public void scale(float x, float y, float z) {
		matrix().scale(x, y, z);
	}
}
