/*
 * Prints what CommonIdProvider reports as the common id and the local common id in three cases.
 * The first case has no sibling app. The second has a sibling app but nothing stored locally. The
 * third stores an id first, then adds a sibling app and syncs. Name-ascending ordering runs the
 * tests as a, b, c, and FreshCommonIdProvider.reset runs before each one.
 */
package com.vk.commonid;

import android.content.Context;

import com.vk.commonid.client.CommonIdUtils;
import com.vk.commonid.sibling.SiblingCommonIdProvider;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common id in three cases, each from a fresh state (new app, empty storage, no provider set up). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommonIdExample {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshState() throws ReflectiveOperationException {
        // Runs before every test, so ids stored or providers created in one case do not carry into
        // the next.
        FreshCommonIdProvider.reset();
    }

    @Test
    public void a_noSibling() {
        System.out.println("(a) no sibling app");
        System.out.println("    getCommonId:      " + CommonIdProvider.getCommonId(context));
        System.out.println("    getLocalCommonId: " + CommonIdProvider.getLocalCommonId(context));
    }

    @Test
    public void b_siblingNothingStored() {
        System.out.println("(b) sibling app installed, nothing stored");
        System.out.println("    sibling's id:     " + installSibling());
        System.out.println("    getCommonId:      " + CommonIdProvider.getCommonId(context));
        System.out.println("    getLocalCommonId: " + CommonIdProvider.getLocalCommonId(context));
    }

    @Test
    public void c_dirtyIdSynced() {
        System.out.println("(c) a dirty id stored, then the sibling app installed");
        // This first call runs before any sibling exists, so whatever it stores is the value
        // printed as "stored before". sync then runs with the sibling present.
        CommonIdProvider.getCommonId(context);
        System.out.println("    stored before:    " + CommonIdProvider.getLocalCommonId(context));
        System.out.println("    sibling's id:     " + installSibling());
        System.out.println("    sync:             " + CommonIdProvider.sync(context));
        System.out.println("    getCommonId:      " + CommonIdProvider.getCommonId(context));
        System.out.println("    getLocalCommonId: " + CommonIdProvider.getLocalCommonId(context));
    }

    private static String installSibling() {
        // Robolectric creates the sibling's content provider under CommonIdUtils.AUTHORITY, so
        // provider calls made afterwards can reach it. The returned value is that provider's own
        // id, printed so it can be compared with the local one.
        return Robolectric.buildContentProvider(SiblingCommonIdProvider.class).create(CommonIdUtils.AUTHORITY).get().getCommonId();
    }
}
