package com.mirilia;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int genel = 0x7f05006c;
        public static final int white = 0x7f050264;

        private color() {}
    }

    public static final class drawable {
        public static final int arkaplan = 0x7f07005a;
        public static final int arkaplanvip = 0x7f07005b;
        public static final int border = 0x7f07005e;
        public static final int gradient_canlisonuc_baslik = 0x7f070081;
        public static final int ic_alarm = 0x7f070082;
        public static final int ic_alt_b_l_m_futbol_topu = 0x7f070083;
        public static final int ic_baseline_dehaze_24 = 0x7f070084;
        public static final int ic_baseline_home_24 = 0x7f070085;
        public static final int ic_baseline_keyboard_double_arrow_left_24 = 0x7f070086;
        public static final int ic_baseline_keyboard_double_arrow_right_24 = 0x7f070087;
        public static final int ic_baseline_lock_24 = 0x7f070088;
        public static final int ic_baseline_person_pin_24 = 0x7f070089;
        public static final int ic_baseline_shopping_cart_24 = 0x7f07008a;
        public static final int ic_baseline_timer_24 = 0x7f07008b;
        public static final int ic_canlidestek = 0x7f07008c;
        public static final int ic_check_svgrepo_com = 0x7f07008d;
        public static final int ic_clock_svgrepo_com = 0x7f07008f;
        public static final int ic_icons8_plus____1_ = 0x7f070090;
        public static final int ic_kampanyalar = 0x7f070091;
        public static final int ic_launcher_foreground = 0x7f070093;
        public static final int ic_list__1_ = 0x7f070094;
        public static final int ic_multiply_cross_svgrepo_com = 0x7f07009c;
        public static final int ic_premium_service = 0x7f07009d;
        public static final int ic_shopping_cart = 0x7f07009e;
        public static final int ic_tekli_tahmin__kuponlar___canl__tahmin = 0x7f07009f;
        public static final int ic_unlock = 0x7f0700a0;
        public static final int kupongenel = 0x7f0700a1;
        public static final int kuponicerikborder = 0x7f0700a2;
        public static final int kuponiceriktahmin = 0x7f0700a3;
        public static final int kuponiceriktekli = 0x7f0700a4;
        public static final int kuponteklitahmin = 0x7f0700a5;
        public static final int kuponteklitahmin2 = 0x7f0700a6;
        public static final int livef = 0x7f0700a7;
        public static final int logo = 0x7f0700a8;
        public static final int purchase_border = 0x7f0700d2;
        public static final int rectangle_green = 0x7f0700d3;
        public static final int rectangle_red = 0x7f0700d4;
        public static final int satinalyuvarlak = 0x7f0700d5;
        public static final int satinalyuvarlak2 = 0x7f0700d6;
        public static final int takim_bayrak = 0x7f0700d7;
        public static final int warning = 0x7f0700dc;

        private drawable() {}
    }

    public static final class font {
        public static final int arial = 0x7f080000;
        public static final int ariblk = 0x7f080001;
        public static final int segoeui = 0x7f080002;

        private font() {}
    }

    public static final class id {
        public static final int aciklama = 0x7f090030;
        public static final int alarm = 0x7f09004a;
        public static final int asub = 0x7f090056;
        public static final int aylikabone = 0x7f09005c;
        public static final int aylikabone2 = 0x7f09005d;
        public static final int aylikabone3 = 0x7f09005e;
        public static final int aylikabone4 = 0x7f09005f;
        public static final int aylikabone5 = 0x7f090060;
        public static final int aylikabone6 = 0x7f090061;
        public static final int barcmaclar = 0x7f090062;
        public static final int bardestek = 0x7f090063;
        public static final int barhome = 0x7f090064;
        public static final int barkazanan = 0x7f090065;
        public static final int baslik = 0x7f090068;
        public static final int bildirim = 0x7f09006c;
        public static final int bottom = 0x7f09006e;
        public static final int bottombar = 0x7f09006f;
        public static final int butonlar = 0x7f090079;
        public static final int close = 0x7f090094;
        public static final int cwv = 0x7f0900a6;
        public static final int deplasman = 0x7f0900af;
        public static final int deplasmanarma = 0x7f0900b0;
        public static final int evsahibi = 0x7f0900d5;
        public static final int evsahibiarma = 0x7f0900d6;
        public static final int ggiris = 0x7f0900eb;
        public static final int habone = 0x7f0900f6;
        public static final int hsub = 0x7f0900fd;
        public static final int icon = 0x7f0900fe;
        public static final int icon2 = 0x7f0900ff;
        public static final int imgdurum = 0x7f090106;
        public static final int included = 0x7f090108;
        public static final int k_1 = 0x7f090114;
        public static final int k_2 = 0x7f090115;
        public static final int k_3 = 0x7f090116;
        public static final int k_4 = 0x7f090117;
        public static final int k_5 = 0x7f090118;
        public static final int kadi = 0x7f090119;
        public static final int kayantextview = 0x7f09011a;
        public static final int kredi = 0x7f09011b;
        public static final int kupondurumu = 0x7f09011c;
        public static final int kuponlar = 0x7f09011d;
        public static final int ln = 0x7f090129;
        public static final int lock = 0x7f09012a;
        public static final int lytgenel = 0x7f09012b;
        public static final int lytkampanyalar = 0x7f09012c;
        public static final int lytsubscribe = 0x7f09012d;
        public static final int lyttahminicerik = 0x7f09012e;
        public static final int macrv = 0x7f09012f;
        public static final int macsayisi = 0x7f090130;
        public static final int macsonucu = 0x7f090131;
        public static final int mactahmini = 0x7f090132;
        public static final int mainframe = 0x7f090133;
        public static final int menubuton = 0x7f09014b;
        public static final int oran = 0x7f090183;
        public static final int orta = 0x7f090184;
        public static final int person = 0x7f090193;
        public static final int prbar = 0x7f090197;
        public static final int profildetay = 0x7f090198;
        public static final int prvac = 0x7f09019b;
        public static final int pyok = 0x7f09019c;
        public static final int recyleraboneler = 0x7f0901a0;
        public static final int recylercanli = 0x7f0901a1;
        public static final int recylerkpn = 0x7f0901a2;
        public static final int rltgenel = 0x7f0901a8;
        public static final int rvm = 0x7f0901ab;
        public static final int satinal = 0x7f0901ac;
        public static final int share = 0x7f0901c4;
        public static final int slidertext = 0x7f0901cf;
        public static final int sn = 0x7f0901d0;
        public static final int sonuc = 0x7f0901d5;
        public static final int store = 0x7f0901ea;
        public static final int sys = 0x7f0901ef;
        public static final int tabbar = 0x7f0901f1;
        public static final int tahmin = 0x7f0901ff;
        public static final int tarih = 0x7f090200;
        public static final int tgit = 0x7f090215;
        public static final int timg = 0x7f090217;
        public static final int top = 0x7f09021c;
        public static final int toplamoran = 0x7f09021e;
        public static final int txt = 0x7f090228;
        public static final int txt_cancel = 0x7f090229;
        public static final int txt_ok = 0x7f09022a;
        public static final int txtabonelikler = 0x7f09022b;
        public static final int txtdakika = 0x7f09022c;
        public static final int txtdeplasman = 0x7f09022d;
        public static final int txtdeplasmanskor = 0x7f09022e;
        public static final int txtevsahibi = 0x7f09022f;
        public static final int txtevsahibiskor = 0x7f090230;
        public static final int txtkampanyalar = 0x7f090231;
        public static final int txtsaat = 0x7f090232;
        public static final int ucoin = 0x7f090233;
        public static final int umail = 0x7f090234;
        public static final int ust = 0x7f09023a;
        public static final int usub = 0x7f09023b;
        public static final int viptahminler = 0x7f090242;
        public static final int yazi = 0x7f09024e;
        public static final int yazi2 = 0x7f09024f;

        private id() {}
    }

    public static final class layout {
        public static final int aaaaaaaacustom_kupon_genel = 0x7f0c0000;
        public static final int aaaaaaactivity_purchase = 0x7f0c0001;
        public static final int aaaaaacustom_teklitahmin = 0x7f0c0002;
        public static final int aaaaacustom_kupon_icerik = 0x7f0c0003;
        public static final int activity_canli_maclar = 0x7f0c0020;
        public static final int activity_kuponlar = 0x7f0c0021;
        public static final int activity_main = 0x7f0c0022;
        public static final int activity_tekli_tahminler = 0x7f0c0023;
        public static final int custom_canlisonuclar = 0x7f0c0026;
        public static final int custom_kampanyalar = 0x7f0c0028;
        public static final int destek = 0x7f0c0038;
        public static final int dialog_paid = 0x7f0c0039;
        public static final int kupon_paylasimi_yok = 0x7f0c003a;
        public static final int profil_detay = 0x7f0c0071;
        public static final int splash = 0x7f0c0075;
        public static final int vipcustom_teklitahmin = 0x7f0c0087;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_foreground = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;

        private mipmap() {}
    }

    public static final class string {
        public static final int Kampanyalar = 0x7f100000;
        public static final int abonelereozel = 0x7f100024;
        public static final int abonelik = 0x7f100025;
        public static final int aboneol = 0x7f100026;
        public static final int aktif = 0x7f100027;
        public static final int api = 0x7f100029;
        public static final int app_name = 0x7f10002a;
        public static final int aylikabonelik = 0x7f10002c;
        public static final int bekliyor = 0x7f10002d;
        public static final int besyüzkredi = 0x7f10002e;
        public static final int binkredi = 0x7f10002f;
        public static final int bitistarihi = 0x7f100030;
        public static final int canlidestek = 0x7f100033;
        public static final int cikisyap = 0x7f100038;
        public static final int default_web_client_id = 0x7f10004c;
        public static final int ellikredi = 0x7f10004d;
        public static final int exit = 0x7f10004f;
        public static final int gcm_defaultSenderId = 0x7f100054;
        public static final int google_api_key = 0x7f100055;
        public static final int google_app_id = 0x7f100056;
        public static final int google_crash_reporting_api_key = 0x7f100057;
        public static final int google_storage_bucket = 0x7f100058;
        public static final int haftalikabonelik = 0x7f100059;
        public static final int ikiyüzkredi = 0x7f10005c;
        public static final int kapat = 0x7f10005e;
        public static final int kaybetti = 0x7f10005f;
        public static final int kazandi = 0x7f100060;
        public static final int kredi = 0x7f100061;
        public static final int krediabonelik = 0x7f100062;
        public static final int kredihediye = 0x7f100063;
        public static final int kredipaketleri = 0x7f100064;
        public static final int kuponlar = 0x7f100065;
        public static final int kuponlarbottom = 0x7f100066;
        public static final int kuponugormekistermisin = 0x7f100067;
        public static final int kuponyok = 0x7f100068;
        public static final int login_failed = 0x7f10006a;
        public static final int magazabottom = 0x7f10007a;
        public static final int mail = 0x7f10007b;
        public static final int network_off = 0x7f1000b4;
        public static final int ok = 0x7f1000b5;
        public static final int onayla = 0x7f1000b6;
        public static final int oran = 0x7f1000b7;
        public static final int otuzgünerisim = 0x7f1000b8;
        public static final int pasif = 0x7f1000b9;
        public static final int payment_unverif = 0x7f1000bf;
        public static final int payment_verif = 0x7f1000c0;
        public static final int priv_ok = 0x7f1000c1;
        public static final int project_id = 0x7f1000c2;
        public static final int satinal = 0x7f1000c3;
        public static final int satinaldi = 0x7f1000c4;
        public static final int satinalmahazirdegil = 0x7f1000c5;
        public static final int sistem = 0x7f1000c7;
        public static final int skuponlar = 0x7f1000c8;
        public static final int sosyal_medya = 0x7f1000c9;
        public static final int teklitahmin = 0x7f1000cb;
        public static final int teklitahminleregit = 0x7f1000cc;
        public static final int telegram = 0x7f1000cd;
        public static final int telegramacilmadi = 0x7f1000ce;
        public static final int toplamoran = 0x7f1000cf;
        public static final int ucretsizbottom = 0x7f1000d0;
        public static final int update = 0x7f1000d1;
        public static final int update_app = 0x7f1000d2;
        public static final int uyelikpaketleri = 0x7f1000d3;
        public static final int uygulamayipaylas = 0x7f1000d4;
        public static final int vips = 0x7f1000d5;
        public static final int yedigünerisim = 0x7f1000d6;
        public static final int yeterlikrediyok = 0x7f1000d7;
        public static final int yetkilendirmehatasi = 0x7f1000d8;
        public static final int yukleniyor = 0x7f1000d9;
        public static final int yüzkredi = 0x7f1000da;

        private string() {}
    }

    public static final class style {
        public static final int Theme_mirilia = 0x7f11025d;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;

        private xml() {}
    }
}
