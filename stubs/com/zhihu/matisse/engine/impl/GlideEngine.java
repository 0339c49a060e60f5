// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl.GlideEngine). Matisse drew its
// gallery's thumbnails through it; the system picker that stands in for that gallery draws its
// own, so this engine has nothing to draw.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
