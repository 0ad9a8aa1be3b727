/*
 * Runs once per process start to set up the image library and to decide whether the app counts as
 * installed from the Play Store. The image setup marks a static flag and tries a native
 * initializer by reflection, with a fallback. It then builds a j from a builder while holding the
 * lock on m, and shares one e_2 through SimpleDraweeView. Last, it fills
 * InstallState.installedFromStore from SharedPreferences, asking the package manager for the
 * installer only on the first launch.
 */
package bike.wastickerapp.kdtechnotech.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.stickers.core.install.InstallState;

import com.facebook.drawee.b.a.e_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.soloader.m.c_2;

import d.b.b.e.a_2;
import d.b.e.e.j;
import d.b.e.e.m;
import d.b.e.e.n;
import d.b.e.q.b_2;

import java.lang.reflect.InvocationTargetException;

/**
 * Entry point for the app.
 */
public class MyStickerApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        b_2.b();

        // If the flag is already set, this block only passes the already-initialized message to
        // a_2.k instead of setting the flag again.
        if (com.facebook.drawee.b.a.b_2.b) {
            a_2.k(com.facebook.drawee.b.a.b_2.class, "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            com.facebook.drawee.b.a.b_2.b = true;
        }

        n.a = true;

        if (!com.facebook.soloader.m.a_2.b()) {
            b_2.b();
            try {
                // Any of the four reflection failures below, including an exception thrown inside
                // init, falls back to registering a new c_2 through a_2.a.
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                        .getMethod("init", Context.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                com.facebook.soloader.m.a_2.a(new c_2());
            } catch (IllegalAccessException e) {
                com.facebook.soloader.m.a_2.a(new c_2());
            } catch (InvocationTargetException e) {
                com.facebook.soloader.m.a_2.a(new c_2());
            } catch (NoSuchMethodException e) {
                com.facebook.soloader.m.a_2.a(new c_2());
            } finally {
                b_2.b();
            }
        }

        Context appContext = getApplicationContext();
        synchronized (m.class) {
            b_2.b();
            j.a_2 builder = new j.a_2(appContext, null);
            m.j(new j(builder, null));
            b_2.b();
        }
        b_2.b();
        // The same e_2 instance is stored in both static fields.
        SimpleDraweeView.i = com.facebook.drawee.b.a.b_2.a = new e_2(appContext);
        b_2.b();
         b_2.b();
        SharedPreferences pref = getSharedPreferences("prefNameFromStore", Context.MODE_PRIVATE);
        // -1 means no version was ever written, which is the first launch. 5 means the installer
        // decision was already made and saved.
        int version = pref.getInt("version_code", -1);
        String isInstalled = pref.getString("no", "no");
        // On later launches the saved "yes"/"no" string decides the flag. A missing entry counts
        // as "no" here.
        if (5 == version) {
            isInstalled = pref.getString("no", "no");
            if (isInstalled.equalsIgnoreCase("yes")) {
                InstallState.installedFromStore = true;
            } else {
                InstallState.installedFromStore = false;

            }

        } else {
            // Any other stored version skips the installer lookup and only gets version 5 written,
            // so the flag stays false for this run.
            if (version == -1) {
                try {
                    String installer = getPackageManager().getInstallerPackageName(getPackageName());
                    // Save the installer in SharedPreference and access when need.
                    if (installer == null) {
                        pref.edit().putString("no", "no").apply();
                        InstallState.installedFromStore = false;
                    } else if (installer.equalsIgnoreCase("com.android.vending")) {
                        pref.edit().putString("no", "yes").apply();
                        InstallState.installedFromStore = true;
                    }
                } catch (Throwable e) {
                    // Installer lookup failures are ignored.
                }
            }
            // Written even when the lookup threw, so the installer is queried at most once. For
            // example, the first launch stores 5, and the second launch takes the branch that
            // reads the saved string.
            pref.edit().putInt("version_code", 5).apply();
        }




    }

}
