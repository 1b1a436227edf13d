/*
 * Plain holder for one coupon row as kupongeneladapter reads it, with every field kept as a String
 * and returned unchanged by its getter.
 */
package com.mirilia.kupongenel;

public class kupongeneldataclass {

    private String id;
    private  String macs;
    private  String tarih;
    private String saat;
    private String toran;
    /**
     * The adapter compares this exactly, case included, against "Won"/"Kazandı", "Lose"/"Kaybetti"
     * and "Bekliyor".
     */
    private String durum;
    /**
     * The adapter parses this with Integer.parseInt when buying, so non-digit text fails there.
     */
    private String coin;
    private String acik;
    private String gvn;
    /**
     * The adapter calls isEmpty on this value, so null throws there, while an empty string skips
     * the system label.
     */
    private String sys;

    public kupongeneldataclass(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMacs() {
        return this.macs;
    }

    public void setMacs(String macs) {
        this.macs = macs;
    }

    public String getTarih() {
        return this.tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getSaat() {
        return this.saat;
    }

    public void setSaat(String saat) {
        this.saat = saat;
    }

    public String getToran() {
        return this.toran;
    }

    public void setToran(String toran) {
        this.toran = toran;
    }

    public String getDurum() {
        return this.durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getCoin() {
        return this.coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getAcik() {
        return this.acik;
    }

    public void setAcik(String acik) {
        this.acik = acik;
    }

    public String getGvn() {
        return this.gvn;
    }

    public void setGvn(String gvn) {
        this.gvn = gvn;
    }

    public String getSys() { return this.sys; }

    public void setSys(String sys) { this.sys = sys; }


}
