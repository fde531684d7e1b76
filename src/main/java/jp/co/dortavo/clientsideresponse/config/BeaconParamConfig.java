/*
 * Carries the parameter values sent with beacons. The constructor stores nine of them and builds
 * vr_opt10 from gender, birthday and postal. The remaining public fields stay null until a caller
 * assigns them.
 */
package jp.co.dortavo.clientsideresponse.config;

public class BeaconParamConfig {
    public String id1;
    public String postal;
    public String gender;
    public String age;
    public String birthday;
    public String vr_tagid1;
    public String vr_tagid2;

    public String vr_opt1;
    public String vr_opt2;
    public String vr_opt3;
    public String vr_opt4;
    public String vr_opt5;
    public String vr_opt8;

    public String vr_opt6;
    public String vr_opt10;
    public String vr_opt15;
    public String vr_opt16;

    public String url;
    public String program;

    public BeaconParamConfig(String postal,
                             String gender,
                             String age,
                             String birthday,
                             String vr_tagid1,
                             String vr_tagid2,
                             String vr_opt1,
                             String vr_opt6,
                             String vr_opt15) {
        this.postal = postal;
        this.gender = gender;
        this.age = age;
        this.birthday = birthday;
        this.vr_tagid1 = vr_tagid1;
        this.vr_tagid2 = vr_tagid2;
        this.vr_opt1 = vr_opt1;
        this.vr_opt6 = vr_opt6;
        this.vr_opt15 = vr_opt15;

        // A YYYYMM birthday is expanded to YYYY-MM-01
        if(birthday.length() == 6) {
            // For example, a birthday of "199004" becomes "1990-04-01", so vr_opt10 reads
            // gender_1990-04-01_postal. A null birthday throws a NullPointerException at the
            // length check.
            String b = birthday.substring(0, 4)+"-"+birthday.substring(4, 6)+"-01";
            this.vr_opt10 =  gender + "_" + b + "_" + postal;
        } else {
            // Any birthday whose length is not 6, such as an eight-character value, is embedded
            // exactly as given.
            this.vr_opt10 =  gender + "_" + birthday + "_" + postal;
        }
    }
}
