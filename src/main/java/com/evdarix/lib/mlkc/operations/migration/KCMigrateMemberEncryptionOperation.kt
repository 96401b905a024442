/*
 * Re-encrypts the stored password of every member. execute posts the work to the context's
 * background handler and opens a Realm transaction. For each KCMember with a rawPassword, it
 * decrypts the value with the key and IV read from string resources, then re-encrypts it with a
 * Cryptography built from the Android context. After the commit, it reports success with an empty
 * Response.
 */
package com.evdarix.lib.mlkc.operations.migration

import com.evdarix.lib.mlkc.R
import com.evdarix.lib.mlkc.context.KCContext
import com.evdarix.lib.mlkc.model.KCMember
import com.evdarix.lib.mlkc.operations.base.KCBaseOperation
import com.evdarix.lib.mlkc.utilities.Utils
import com.evdarix.lib.mlkc.utilities.general.Cryptography
import com.evdarix.lib.mlkc.utilities.general.KCObfuscator
import io.realm.Realm
import io.realm.RealmResults

internal class KCMigrateMemberEncryptionOperation(KCCtx: KCContext)
    : KCBaseOperation<KCMigrateMemberEncryptionOperation, KCMigrateMemberEncryptionOperation.Response>(KCCtx,
        KCBaseOperation.Worker.BACKGROUND) {

    override fun execute() {
        mKCCtx.backgroundHandler.post {
            val realm: Realm = Utils.getRealmInstance()
            realm.beginTransaction()

            val members: RealmResults<KCMember> = realm.where(KCMember::class.java)!!.findAll()!!

            val cipherParams = Cryptography.cipherParams

            val newEncryptor = Cryptography(mKCCtx.androidContext)

            members.forEach { member ->
                val password = member.rawPassword
                // Members with a null password are skipped, so decrypt never receives null.
                if (password != null) {
                    val oldCipherKey = mKCCtx.androidContext.getString(R.string.cipher_key)
                    val iv = mKCCtx.androidContext.getString(R.string.cipher_iv)
                    val decrypted = KCObfuscator.decrypt(oldCipherKey, iv, password)
                    member.rawPassword = newEncryptor.encryptData(decrypted)
                }
            }

            // Success is triggered only after this commit, so listeners are notified once the
            // rewritten passwords are persisted.
            realm.commitTransaction()

            triggerSuccess(Response())
        }
    }

    override fun finish() {

    }

    class Response {}

    companion object
}
