// Stand-in for Minecraft's GPU backend (not served by any registry): no renderer runs here, so a
// window is a made-up non-zero handle.
package com.mojang.renderpearl.api.device;

import java.util.concurrent.atomic.AtomicLong;

public class GpuBackend {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x1000L);

    public long createWindow(String title, int width, int height, long flags) {
        return NEXT_HANDLE.getAndAdd(0x1000L);
    }
}
