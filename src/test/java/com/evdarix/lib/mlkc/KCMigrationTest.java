/*
 * Sets up the leftovers of a legacy app on disk and in preferences, then lets the migrations the
 * KC runs at start take them over. The legacy library is built from preferences, a library.data
 * file and a downloaded issue folder, and the test waits on the migration's listener call. The
 * password test stores a member whose password was encrypted the old way, runs
 * migrateMemberEncryption and checks the password is re-encrypted but still reads back the same.
 * The legacy library instance is reset after each test.
 */
package com.evdarix.lib.mlkc;

import static com.evdarix.lib.mlkc.KCServer.find;
import static com.evdarix.lib.mlkc.KCServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.evdarix.lib.mlkc.model.KCIssue;
import com.evdarix.lib.mlkc.model.KCIssueRelease;
import com.evdarix.lib.mlkc.model.KCMember;
import com.evdarix.lib.mlkc.operations.standard.KCMigrate451v1BasedAppIfNeededOperation;
import com.evdarix.lib.mlkc.utilities.Utils;
import com.evdarix.lib.mlkc.utilities.general.KCRealm;

import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The migrations the KC runs at its start: a 451v1-based app's library and member, and the members' password encryption. */
@RunWith(RobolectricTestRunner.class)
public class KCMigrationTest {

    @Rule public KCServer kc = new KCServer();

    /**
     * The legacy library is held in a static field; resetting it keeps one test's migrated library
     * from reaching the next.
     */
    @After
    public void forgetTheLegacyLibrary() {
        com.evdarix.lib.mlkc.legacy.library.LegacyLibrary.instance = null;
    }

    @Test
    public void aLegacyAppsLibraryAndMemberAreTakenOver() throws Exception {
        Context context = kc.kc.getAndroidContext();
        // Legacy credentials are a JSON string in the "ml451internal" preferences under
        // "UserCredentials", committed synchronously before the migration reads them.
        context.getSharedPreferences("ml451internal", Context.MODE_PRIVATE).edit()
                .putString("UserCredentials", "{\"standard\":{\"login\":\"alice@example.org\",\"password\":\"alice-secret\"}}").commit();
        File external = context.getExternalFilesDir(null);
        // library.data lists one issue, available and fully downloaded (progress 1).
        Files.write(new File(external, "library.data").toPath(), ("{\"issues\":[{\"mid\":\"i-gazette-10\",\"product_id\":\"\","
                + "\"status\":\"available\",\"progress\":1,\"is_preview\":false}]}").getBytes(StandardCharsets.UTF_8));
        // The issue's content sits in downloadedIssues/issue followed by its mid, with a manifest
        // and an empty pdf folder.
        File content = new File(external, "downloadedIssues/issuei-gazette-10");
        assertTrue(new File(content, "pdf").mkdirs());
        Files.write(new File(content, "manifest.xml").toPath(), ("<?xml version=\"1.0\"?><release><product href=\"pdf\" type=\"x-ml-pdf\""
                + " readername=\"pdfreader\" readerversion=\"2\" encrypted=\"0\" title=\"La Gazette\" subtitle=\"N°10\"/></release>")
                .getBytes(StandardCharsets.UTF_8));
        // The listener is registered before the migration starts, so its finish call is recorded.
        Map<String, Object[]> calls = kc.listen(KCMigrate451v1BasedAppIfNeededOperation.ContextListener.class);

        waitFor(() -> calls.containsKey("contextDidFinishMigratingFrom451v1BasedApp")); // the KC starts it a second after its init

        KCIssue issue = find(KCIssue.class, "i-gazette-10");
        KCIssueRelease release = KCIssue.getDefaultRelease(kc.kc, issue);
        assertEquals(KCIssueRelease.Status.AVAILABLE, KCIssueRelease.getStatus(release));
        // The release points at the legacy content folder where it already is.
        assertEquals(content.getPath(), release.getContentPath());
        assertTrue(issue.getInLibrary());
        // The migrated issue ends up linked to its version and title as known from the server's
        // catalog.
        assertEquals("La Gazette du Matin", issue.getParentVersion().getParentTitle().getName());
        // The legacy member's login finishes after the migration's callback, so it gets its own
        // wait.
        waitFor(() -> KCMember.getMainAuthenticatedMember() != null);
        assertEquals("m-alice", KCMember.getMainAuthenticatedMember().getMid());
    }

    @Test
    public void aPasswordEncryptedTheOldWayIsEncryptedAgain() throws Exception {
        Context context = kc.kc.getAndroidContext();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // as KCObfuscator reads it
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(context.getString(R.string.cipher_key).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(context.getString(R.string.cipher_iv).getBytes(StandardCharsets.UTF_8)));
        // The old form is the Base64 of the AES/CBC cipher text, made with the key and IV from the
        // app's resources.
        String old = Base64.encodeToString(cipher.doFinal("alice-secret".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        Realm realm = Utils.getRealmInstance();
        realm.beginTransaction();
        KCMember member = KCRealm.createWithObjectId(realm, KCMember.class);
        member.setLogin("alice@example.org");
        // The old value is stored directly as the raw password, bypassing KCMember.setPassword.
        member.setRawPassword(old);
        realm.commitTransaction();

        // The migration runs asynchronously; a change of the raw password marks it done, and
        // getPassword must still give the clear text.
        kc.kc.migrateMemberEncryption();

        waitFor(() -> !old.equals(member.getRawPassword()));
        assertEquals("alice-secret", KCMember.getPassword(context, member));
    }
}
