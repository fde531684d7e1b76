package ui.carousel;

import android.view.View;

public abstract class CarouselStrategy {
    // 1 minus the position of distance between end and start, as a fraction of that range.
    public static float getDistanceFraction(float distance, float start, float end) {
        // Example: distance 5, start 10, end 0 gives 0.5. A start equal to end divides by zero.
        return 1f - (distance - end) / (start - end);
    }
    public abstract com.google.android.material.carousel.a_2 createCarouselItem(
            CarouselHost carousel, View child);
}
