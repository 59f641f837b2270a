/*
 * Reads the generated resource class by reflection under Robolectric and checks that ids resolve
 * to resources of the matching type and name, that styleable indices land on their attributes,
 * that every layout inflates with the dialogs' looked-up views present, and that sample values, a
 * theme, a raw file and an XML file read back.
 */
package com.vk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdIsTheResourceOfItsTypeAndName() throws Exception {
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable is skipped because it holds int arrays and array indices, not resource
            // ids.
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The nested class's simple name, such as layout or string, must equal the
                // resource type name, and the field name labels any failure.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
                checked++;
            }
        }
        // Total over all non-styleable nested classes, so adding or removing any resource fails
        // here.
        assertEquals(268, checked);
    }

    @Test
    public void everyStyleableIndexPointsAtItsAttr() throws Exception {
        for (Field index : R.styleable.class.getFields()) {
            // Only int fields are indices; the int[] fields are the arrays they index into.
            if (index.getType() != int.class) continue;
            Field array = null;
            for (Field candidate : R.styleable.class.getFields()) {
                // The longest matching array name wins: with arrays Foo and Foo_Bar, index
                // Foo_Bar_baz uses Foo_Bar and expects an attribute entry named baz.
                if (candidate.getType() == int[].class && index.getName().startsWith(candidate.getName() + "_")
                        && (array == null || candidate.getName().length() > array.getName().length())) {
                    array = candidate;
                }
            }
            assertNotNull(index.getName(), array);
            // An index outside its array throws here instead of failing an assertion.
            int attr = ((int[]) array.get(null))[index.getInt(null)];
            assertEquals(index.getName(), "attr", res.getResourceTypeName(attr));
            assertEquals(index.getName().substring(array.getName().length() + 1), res.getResourceEntryName(attr));
        }
    }

    @Test
    public void everyLayoutInflatesAndTheDialogsFindTheirViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(app);
        for (Field field : R.layout.class.getFields()) {
            // A null parent means this only checks that each layout parses and builds a view.
            assertNotNull(field.getName(), inflater.inflate(field.getInt(null), null));
        }
        View share = inflater.inflate(R.layout.vk_share_dialog, null);
        for (int id : new int[] {R.id.topBarLayout, R.id.sendButtonLayout, R.id.sendProgress, R.id.sendButton,
                R.id.postContentLayout, R.id.shareText, R.id.imagesScrollView, R.id.imagesContainer,
                R.id.attachmentLinkLayout, R.id.linkTitle, R.id.linkHost, R.id.postSettingsLayout}) {
            assertNotNull(res.getResourceEntryName(id), share.findViewById(id));
        }
        View captcha = inflater.inflate(R.layout.vk_captcha_dialog, null);
        for (int id : new int[] {R.id.captcha_container, R.id.progressBar, R.id.imageView, R.id.captchaAnswer}) {
            assertNotNull(res.getResourceEntryName(id), captcha.findViewById(id));
        }
    }

    @Test
    public void valuesThemesAndFilesReadThroughR() throws Exception {
        assertEquals("Logged in as Ann", res.getString(R.string.com_facebook_loginview_logged_in_as, "Ann"));
        assertEquals("", res.getString(R.string.app_id));
        assertEquals("", res.getString(R.string.ga_trackingId));
        assertEquals(0xFFFFFFFF, res.getColor(R.color.vk_white, null));
        assertEquals(16f, res.getDimension(R.dimen.vk_share_dialog_padding), 0f);
        assertTrue(res.getBoolean(R.bool.ga_reportUncaughtExceptions));
        assertEquals(1, res.getInteger(R.integer.google_play_services_version));
        assertNotNull(res.getDrawable(R.drawable.app_icon, null));

        // The theme set on the application is what obtainStyledAttributes resolves
        // windowFullscreen against; false is used if the attribute is absent.
        app.setTheme(R.style.UnityThemeSelector);
        TypedArray theme = app.obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen});
        assertTrue(theme.getBoolean(0, false));
        theme.recycle();

        try (InputStream sound = res.openRawResource(R.raw.end_round)) {
            // Only checks that a single read returns four bytes.
            assertTrue(sound.read(new byte[4]) == 4);
        }
        XmlResourceParser paths = res.getXml(R.xml.file_paths);
        int event;
        // Skips to the first element, and stopping at END_DOCUMENT keeps the loop finite on a file
        // with no tags.
        do event = paths.next(); while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT);
        assertEquals("paths", paths.getName());
    }
}
