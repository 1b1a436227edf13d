/*
 * Checks the local paid-coupon database and the certificate fingerprint read from the signature
 * that Host installs.
 */
package com.mirilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirilia.util.AppSession;
import com.mirilia.util.database;

import org.junit.Test;

public class UtilTest extends Host {

    @Test
    public void databaseFindsAddedCouponsAndDeletesEveryRowOfAnId() {
        database db = new database(app);
        db.addValue("103");
        // The same id is added twice and deleted once, and no row may be left, so delValue must
        // remove every copy.
        db.addValue("103");
        assertTrue(db.chechPaid("103"));
        assertFalse(db.chechPaid("104"));
        db.delValue("103");
        assertFalse(db.chechPaid("103"));
    }

    @Test
    public void appCertIsTheSigningCertificatesSha1() {
        assertEquals("5F:01:CD:B3:94:06:EF:4D:7D:7E:19:7B:B8:82:3F:9D:2A:2E:09:23", AppSession.getAppCert(app));
    }
}
