/*
 * Declares the Application subclass and adds nothing beyond Application's own behavior.
 */
package com.tordetix.v1;

import android.app.Application;

public final class TordetixApplication extends Application {

}
