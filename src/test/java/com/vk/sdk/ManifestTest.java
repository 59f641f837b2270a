/*
 * Checks under Robolectric that the app's C2D_MESSAGE permission constant is named after the
 * package, is declared at signature protection and is also requested by the app.
 */
package com.vk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void appDeclaresAndUsesItsPushPermissionAtSignatureLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        String permission = Manifest.permission.C2D_MESSAGE;

        // Throws NameNotFoundException if the permission is not declared, which fails the test
        // through the throws clause.
        PermissionInfo info = pm.getPermissionInfo(permission, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        assertEquals(app.getPackageName() + ".permission.C2D_MESSAGE", permission);
        // requestedPermissions is filled only because GET_PERMISSIONS is passed.
        String[] requested = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(permission));
    }
}
