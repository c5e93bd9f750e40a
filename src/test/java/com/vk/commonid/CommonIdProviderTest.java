/*
 * Checks how CommonIdProvider obtains the common id. It queries a sibling content provider
 * registered under CommonIdUtils.AUTHORITY and stores the answer as a clean id. If the query
 * outlasts the caller's wait, it stores a generated id marked dirty instead. sync is expected to
 * leave a stored clean id alone but replace a dirty one with the sibling's. Each test starts from
 * FreshCommonIdProvider.reset, so no provider or cached id carries over from another test.
 * CommonId's Parcel and Bundle forms are also round-tripped.
 */
package com.vk.commonid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.vk.commonid.client.CommonIdUtils;
import com.vk.commonid.sibling.SiblingCommonIdProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonIdProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProvider() throws ReflectiveOperationException {
        FreshCommonIdProvider.reset();
    }

    @Test
    public void getCommonIdFetchesTheSiblingsIdAndStoresItClean() {
        String siblingId = installSibling(SiblingCommonIdProvider.class).getCommonId();
        assertEquals(siblingId, CommonIdProvider.getCommonId(context));
        assertEquals(new CommonId(siblingId, false), CommonIdProvider.getLocalCommonId(context));
    }

    @Test
    public void ipcTimeoutFallsBackToAGeneratedDirtyId() {
        installSibling(SlowSibling.class);
        // A 100 ms wait against the sibling's 2000 ms sleep forces the timeout path.
        String id = CommonIdProvider.getCommonId(context, 100L);
        // The fallback id must be a colon-free non-empty prefix, a colon, then 32 lowercase hex
        // digits.
        assertTrue(id, id.matches("[^:]+:[0-9a-f]{32}"));
        assertEquals(new CommonId(id, true), CommonIdProvider.getLocalCommonId(context));
    }

    @Test
    public void syncKeepsAStoredCleanId() {
        new CommonIdPrefs(context).setCommonId(new CommonId("stored", false));
        installSibling(SiblingCommonIdProvider.class);
        assertTrue(CommonIdProvider.sync(context));
        assertEquals("stored", CommonIdProvider.getCommonId(context));
    }

    @Test
    public void syncRefetchesADirtyId() {
        // With no sibling installed yet, this call stores an id that the later sync is expected to
        // replace with the sibling's clean one.
        CommonIdProvider.getCommonId(context);
        String siblingId = installSibling(SiblingCommonIdProvider.class).getCommonId();
        assertTrue(CommonIdProvider.sync(context));
        assertEquals(siblingId, CommonIdProvider.getCommonId(context));
        assertEquals(new CommonId(siblingId, false), CommonIdProvider.getLocalCommonId(context));
    }

    @Test
    public void commonIdTravelsInAParcelAndABundle() {
        CommonId id = new CommonId("id", false);
        Parcel parcel = Parcel.obtain();
        id.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start what writeToParcel wrote.
        parcel.setDataPosition(0);
        assertEquals(id, CommonId.CREATOR.createFromParcel(parcel));
        Bundle bundle = id.toBundle();
        assertEquals("id", bundle.getString(CommonId.COMMON_ID));
        // The default of true makes this fail if the flag key is absent, instead of passing on a
        // default false.
        assertFalse(bundle.getBoolean(CommonId.IS_DIRTY, true));
    }

    private static <T extends SiblingCommonIdProvider> T installSibling(Class<T> type) {
        // Robolectric creates the provider under the authority the client queries and returns the
        // instance, so a test can read the sibling's own id.
        return Robolectric.buildContentProvider(type).create(CommonIdUtils.AUTHORITY).get();
    }

    /** A sibling that answers later than the caller waits. */
    public static class SlowSibling extends SiblingCommonIdProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            try {
                // Sleeps past the caller's wait; an interrupt is ignored and the normal answer
                // still follows.
                Thread.sleep(2000);
            } catch (InterruptedException ignored) {
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }
}
