/*
 * Static wrappers, all named m and told apart by their parameter types, plus one empty no-arg
 * method. Each wrapper makes one Android framework call on the objects it is given: it builds a
 * scroll-capture target or a translation request builder, sets a session's user-action
 * requirement, reads or writes a translation value under the android:text key, or clears a render
 * effect.
 */
package com.tordetix.v1;

import android.content.pm.PackageInstaller;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ViewLayer;

public abstract /* synthetic */ class AlertBuzz$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ ScrollCaptureTarget m(AndroidComposeView androidComposeView, Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
        return new ScrollCaptureTarget(androidComposeView, rect, point, scrollCaptureCallback);
    }

    public static /* synthetic */ void m(PackageInstaller.SessionParams sessionParams) {
        sessionParams.setRequireUserAction(2);
    }

    public static /* synthetic */ TranslationResponseValue m(ViewTranslationResponse viewTranslationResponse) {
        // Returns the response's value stored under the android:text key, the same key the last
        // wrapper writes on a request builder.
        return viewTranslationResponse.getValue("android:text");
    }

    public static /* synthetic */ void m(RenderNode renderNode) {
        // Passing null removes any render effect previously set on this node.
        renderNode.setRenderEffect(null);
    }

    public static /* synthetic */ ViewTranslationRequest.Builder m(AutofillId autofillId, long j) {
        return new ViewTranslationRequest.Builder(autofillId, j);
    }

    public static /* synthetic */ void m(ViewLayer viewLayer) {
        // The same null reset, applied to a Compose view layer instead of a render node.
        viewLayer.setRenderEffect(null);
    }

    public static /* synthetic */ void m(ViewTranslationRequest.Builder builder, TranslationRequestValue translationRequestValue) {
        builder.setValue("android:text", translationRequestValue);
    }
}
