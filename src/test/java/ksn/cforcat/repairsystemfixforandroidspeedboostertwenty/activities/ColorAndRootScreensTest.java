/*
 * Robolectric tests check that the device testing screen starts one colour screen per button,
 * passing the colour's name as the colorName extra. They also check that the colour screen titles
 * itself and paints its view in that colour, falling back to red. Finally they check that the root
 * checker's verdict follows the Build tags.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

@RunWith(RobolectricTestRunner.class)
public class ColorAndRootScreensTest {

    @Test
    public void deviceTestOpensEachColourScreen() {
        CFORCAT_DeviceTestingActivity activity = Robolectric.setupActivity(CFORCAT_DeviceTestingActivity.class);
        // The colour buttons are siblings of the top bar: child 0 is the bar, so the buttons sit
        // at i + 1 in the order red, green, blue, black.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.topbar).getParent();
        String[] names = {"red", "green", "blue", "black"};
        int[] colours = {R.color.red, R.color.green, R.color.blue, R.color.black};
        for (int i = 0; i < names.length; i++) {
            buttons.getChildAt(i + 1).performClick();
            // getNextStartedActivity takes each started intent off the queue, so every pass reads
            // the intent its own click produced.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(names[i], intent.getStringExtra("colorName"));
            // Building the colour screen with that intent hands it the colorName extra the button
            // set.
            CFORCAT_RgbColorActivity colour = Robolectric.buildActivity(CFORCAT_RgbColorActivity.class, intent).setup().get();
            assertEquals(names[i] + " Test", DeviceScreensTest.text(colour, R.id.my_header_text));
            assertEquals(activity.getColor(colours[i]), background(colour));
        }
    }

    /**
     * Only a ColorDrawable background is accepted; any other drawable fails the cast.
     */
    static int background(CFORCAT_RgbColorActivity activity) {
        View view = activity.findViewById(R.id.rgbColorView);
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void colourScreenWithoutAColourShowsRed() {
        // Started with no extra at all, the screen falls back to red for both title and colour.
        CFORCAT_RgbColorActivity activity = Robolectric.setupActivity(CFORCAT_RgbColorActivity.class);
        assertEquals("red Test", DeviceScreensTest.text(activity, R.id.my_header_text));
        assertEquals(activity.getColor(R.color.red), background(activity));
    }

    @Test
    public void rootCheckerAnswersBothWays() {
        // Each tag is set before the screen it applies to is created: release-keys must read as
        // not rooted, test-keys as rooted.
        ShadowBuild.setTags("release-keys");
        CFORCAT_RootCheckerActivity plain = Robolectric.setupActivity(CFORCAT_RootCheckerActivity.class);
        assertEquals("This device is not rooted", DeviceScreensTest.text(plain, R.id.rootStatusText));

        ShadowBuild.setTags("test-keys");
        CFORCAT_RootCheckerActivity rooted = Robolectric.setupActivity(CFORCAT_RootCheckerActivity.class);
        assertEquals("This device is rooted", DeviceScreensTest.text(rooted, R.id.rootStatusText));
    }
}
