/*
 * Holds one entry's baslik, aciklama and tarih with getters only, so values are fixed at
 * construction. The empty constructor leaves all three null.
 */
package com.mirilia.kampanyaclass;

public class kampanyadataclass {
    private String baslik, aciklama, tarih;

    public kampanyadataclass(String baslik, String aciklama, String tarih) {
        this.baslik = baslik;
        this.aciklama = aciklama;
        this.tarih = tarih;
    }
    public kampanyadataclass() {

    }
    public String getbaslik() {
        return baslik;
    }
    public String getaciklama() {
        return aciklama;
    }
    public String getTarih() {
        return tarih;
    }
}
