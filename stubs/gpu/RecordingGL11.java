// Stand-in for the device's OpenGL ES 1.1 driver (there is no GPU here): hands out texture and buffer names and
// records every call, so that the scene library's drawing can run and be looked at.
package gpu;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class RecordingGL11 implements InvocationHandler {

	/** One recorded call: the GL method's name and its arguments. */
	public static class Call {
		public final String mName;
		public final Object[] mArgs;

		Call(String name, Object[] args) {
			mName = name;
			mArgs = args == null ? new Object[0] : args;
		}
	}

	public final List<Call> mCalls = Collections.synchronizedList(new ArrayList<Call>());
	private int mNextName = 1;

	public GL11 gl() {
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, this);
	}

	public int count(String name) {
		int count = 0;
		synchronized (mCalls) {
			for (Call call : mCalls) {
				if (call.mName.equals(name))
					count++;
			}
		}
		return count;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "RecordingGL11";
		}
		if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof int[]) {
					((int[]) args[1])[(Integer) args[2] + i] = mNextName++;
				} else {
					IntBuffer names = (IntBuffer) args[1];
					names.put(names.position() + i, mNextName++);
				}
			}
		}
		mCalls.add(new Call(name, args));
		Class<?> type = method.getReturnType();
		if (type == int.class)
			return 0;
		if (type == boolean.class)
			return false;
		if (type == float.class)
			return 0.0f;
		return null;
	}
}
