package com.onesignal;

import java.util.function.Consumer;

/**
 * Stand-in for the OneSignal SDK's continuation: it hands the result of a call to a consumer.
 */
public final class Continue<T> {
    final Consumer<T> onFinished;

    private Continue(Consumer<T> onFinished) {
        this.onFinished = onFinished;
    }

    public static <T> Continue<T> with(Consumer<T> onFinished) {
        return new Continue<>(onFinished);
    }
}
