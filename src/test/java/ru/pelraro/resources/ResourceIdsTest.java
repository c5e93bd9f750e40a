/*
 * Checks that ids from ResourceIdsSecondary resolve to the expected strings, and an id from
 * ResourceIdsPrimary to the resource entry named toolbar, in the application's resources.
 */
package ru.pelraro.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void idsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Attachments", context.getString(ResourceIdsSecondary.attachments_section_title));
        assertEquals("Password", context.getString(ResourceIdsSecondary.password));
        assertEquals("toolbar", context.getResources().getResourceEntryName(ResourceIdsPrimary.toolbar));
    }
}
