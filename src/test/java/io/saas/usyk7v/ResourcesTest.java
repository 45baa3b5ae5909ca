/*
 * Checks the merged resources under Robolectric. The same resource name must give the same id in
 * the app's R and in several library R classes, and sample strings must resolve. Every generated
 * view binding in two databinding packages must also inflate in an AppCompat activity. Bindings
 * are found by listing compiled class files and are then driven by reflection, so any new binding
 * class is covered without editing the test.
 */
package io.saas.usyk7v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyRClassSharesTheAppsIdsAndTheStringsResolve() {
        // Each check compares a library package's R field with the app's R field of the same name,
        // and the test requires the ids to be equal.
        assertEquals(R.string.cancel, com.jalvivo.mh.webapp_extensions.R.string.cancel);
        assertEquals(R.style.StyleDialog, com.xyz.informercial.R.style.StyleDialog);
        assertEquals(R.layout.dialog_share, com.cj.webappStart.R.layout.dialog_share);
        assertEquals(R.id.start, com.common.use.R.id.start);
        assertEquals(R.id.title, androidx.media.R.id.title);
        Application app = RuntimeEnvironment.getApplication();
        // The string is a format pattern, and formatting it with 5 must give exactly this English
        // sentence.
        assertEquals("Videos longer than 5 seconds must be trimmed",
                String.format(app.getString(R.string.file_dayu), 5));
        // The two quality labels must resolve to different texts.
        assertTrue(!app.getString(R.string.gradle_720p).equals(app.getString(R.string.gradle_1080p)));
    }

    @Test
    public void everyBindingInflatesItsLayoutUnderTheAppTheme() throws Exception {
        // AppCompatActivity provides the AppCompat theme that inflated layouts may need.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int checked = 0;
        for (String pkg : new String[]{"com.cj.webappStart.databinding", "com.xyz.informercial.databinding"}) {
            // Reads compiled classes from target/classes relative to the working directory. If
            // that folder is absent, list() gives null and the loop throws.
            File dir = new File("target/classes/" + pkg.replace('.', '/'));
            for (String name : dir.list()) {
                // Only top-level binding classes match; nested or synthetic classes end in other
                // suffixes.
                if (!name.endsWith("Binding.class")) continue;
                // Strips the six characters of ".class" to get the class name.
                Class<?> type = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                // Generated bindings have a static inflate(LayoutInflater), invoked here with a
                // null receiver.
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getRoot());
                // A binding's public instance fields are its view references. isInstance is false
                // for null, so every field must hold a non-null view of its declared type.
                for (Field field : type.getFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    Object view = field.get(binding);
                    assertTrue(type.getSimpleName() + "." + field.getName(), field.getType().isInstance(view) && view instanceof View);
                }
                checked++;
            }
        }
        // At least 50 bindings must have been checked across both packages, so an empty or
        // mislocated folder fails here instead of passing.
        assertTrue("bindings checked: " + checked, checked >= 50);
    }
}
