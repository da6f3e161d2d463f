// Stand-in for libGDX's Android backend (see AndroidApplication): the renderer. There is no GL
// device under Robolectric, so this GL20 takes every call and draws nothing. It hands out fresh
// ids for textures, buffers, shaders and programs, reports every shader compiled and every program
// linked and validated, answers uniform locations with ids (>= 0, as ShaderProgram.pedantic needs),
// reports framebuffers complete and never reports an error.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

final class StandInGL20 {

    private StandInGL20() {
    }

    static GL20 create() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    switch (name) {
                        case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer":
                        case "glGenRenderbuffer": case "glCreateShader": case "glCreateProgram":
                        case "glGetUniformLocation": case "glGetAttribLocation":
                            return ids.incrementAndGet();
                        case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers":
                        case "glGenRenderbuffers": {
                            IntBuffer out = (IntBuffer) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) {
                                out.put(out.position() + i, ids.incrementAndGet());
                            }
                            return null;
                        }
                        case "glGetShaderiv": case "glGetProgramiv": {
                            int pname = (Integer) args[1];
                            boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
                                    || pname == GL20.GL_VALIDATE_STATUS;
                            ((IntBuffer) args[2]).put(0, ok ? GL20.GL_TRUE : 0);
                            return null;
                        }
                        case "glCheckFramebufferStatus":
                            return GL20.GL_FRAMEBUFFER_COMPLETE;
                        case "glGetString":
                            return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "StandInGL20";
                        default:
                            break;
                    }
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    return null;
                });
    }
}
