/*
 * Holds one match row as plain String fields, each with a getter and setter and no checks or
 * conversion. The no-argument constructor leaves every field null until it is set, so a reader
 * sees null for any field its producer skipped. tekli_tahminler fills one instance per JSON match
 * object and canliskoradapter reads instances to fill rows. Scores, minute and times stay text, so
 * any caller doing arithmetic on them must parse them first.
 */
package com.mirilia.canliskor;

public class dataclass {
    /**
     * In the shown code, tekli_tahminler sets id, ev, konuk, oran, iy, durum, tarih, saat and
     * tahmin, while canliskoradapter reads ev, konuk, saat, dk, hgoal, aogal, evl and konukl.
     */
    private String id, kpnid, tarih, saat, ligf, lig, evl, ev, konukl, konuk, tahmin, oran, durum, iy, ms, hgoal, aogal, dk;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKpnid() {
        return kpnid;
    }

    public void setKpnid(String kpnid) {
        this.kpnid = kpnid;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getSaat() {
        return saat;
    }

    public void setSaat(String saat) {
        this.saat = saat;
    }

    public String getLigf() {
        return ligf;
    }

    public void setLigf(String ligf) {
        this.ligf = ligf;
    }

    public String getLig() {
        return lig;
    }

    public void setLig(String lig) {
        this.lig = lig;
    }

    public String getEvl() {
        return evl;
    }

    public void setEvl(String evl) {
        this.evl = evl;
    }

    public String getEv() {
        return ev;
    }

    public void setEv(String ev) {
        this.ev = ev;
    }

    public String getKonukl() {
        return konukl;
    }

    public void setKonukl(String konukl) {
        this.konukl = konukl;
    }

    public String getKonuk() {
        return konuk;
    }

    public void setKonuk(String konuk) {
        this.konuk = konuk;
    }

    public String getTahmin() {
        return tahmin;
    }

    public void setTahmin(String tahmin) {
        this.tahmin = tahmin;
    }

    public String getOran() {
        return oran;
    }

    public void setOran(String oran) {
        this.oran = oran;
    }


    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getIy() {
        return iy;
    }

    /**
     * tekli_tahminler fills iy from the JSON key "snc", so the field name and the wire name
     * differ.
     */
    public void setIy(String iy) {
        this.iy = iy;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getHgoal() {
        return hgoal;
    }

    public void setHgoal(String hgoal) {
        this.hgoal = hgoal;
    }

    public String getAogal() {
        return aogal;
    }

    public void setAogal(String aogal) {
        this.aogal = aogal;
    }

    public String getDk() {
        return dk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }
}
