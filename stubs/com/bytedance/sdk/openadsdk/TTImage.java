package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network SDK's ad image: its size and address.
 */
public class TTImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    public TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    // Valid with an address and a size.
    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty() && width > 0 && height > 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
