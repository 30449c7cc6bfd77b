package com.telriro.kittens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, giving Picasso's own threads real time, until the condition holds. */
final class Wait {

  static void until(BooleanSupplier condition) throws InterruptedException {
    // At most 100 rounds, giving 10 s of looper time and 2 s of real sleep, before the assert
    // fails.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    assertTrue(condition.getAsBoolean());
  }
}
