/*
 * Carries everything needed to build one notification and turns it into one line of text and back.
 * to() and from() are inverses: to() writes Java serialization bytes as Base64, and from() decodes
 * them and reads the object back.
 */
package com.cj.module_base.bean;

import android.app.Activity;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A local notification to post now or at firstTime; it travels through the alarm as a Base64 text
 * of its serialized form.
 */
public class NotifyObject implements Serializable {
    /**
     * Boxed, so unlike the other numbers it may be null.
     */
    public Long type;
    public String title;
    public String subText;
    public String content;
    public String param;
    public int icon;
    public long firstTime;
    public Class<? extends Activity> activityClass;
    public boolean pushSwitch;
    public boolean pushVolumeSwitch;

    public static String to(NotifyObject object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        // NO_WRAP keeps the whole text on one line with no line breaks.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static NotifyObject from(String text) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            // Throws IllegalArgumentException for text that is not Base64, and ClassCastException
            // if the bytes hold another type.
            return (NotifyObject) in.readObject();
        }
    }
}
