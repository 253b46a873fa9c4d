/*
 * Holds a person's record of plain fields plus three lists of typed entries for work, training and
 * education, each bound to one of the static nested classes below. Property names taken from the
 * getters and setters keep their underscores, such as photo_img and resume_work, so any name-based
 * mapper must see keys spelled exactly that way. Every method only reads or writes one field:
 * nothing converts between paired number and text fields, checks dates or copies lists.
 */
package com.rennonix.yepin.bean.user;

import java.util.List;

public class PersonResumeBean {

    /**
     * age is a String while birthdate is an int; the class never computes one from the other, so
     * they can disagree.
     */
    private String age;
    /**
     * current_cn, education_cn and experience_cn are plain strings stored as given; no method here
     * fills them from another field.
     */
    private String current_cn;
    private String education_cn;
    private String experience_cn;
    /**
     * price is an int and rusumeprice a String; they are separate fields with no link, so setting
     * one leaves the other unchanged.
     */
    private int price;
    private String fullname;
    private long id;
    /**
     * intention_jobs_id is one String while intention_jobs is a List of strings; nothing keeps the
     * two in step or splits one into the other.
     */
    private String intention_jobs_id;
    private String wage_cn;
    /**
     * photo_display is an int kept apart from photo_img; no method here reads it to decide whether
     * the image is returned.
     */
    private int photo_display;
    private String specialty;
    private String intention_welfare;
    private String telephone;
    private String photo_img;
    private String sex_cn;
    private String oneresume;
    /**
     * imei is stored as an int, so it holds only values within the int range.
     */
    private int imei;
    private String residence;
    /**
     * The getter is named getShow_contact rather than isShow_contact, so tools that look for a get
     * prefix still find the show_contact property; like other primitives it is false until set.
     */
    private boolean show_contact;
    /**
     * sex holds a number and sex_cn a string; both are set independently.
     */
    private int sex;
    private String rusumeprice;
    /**
     * id and uid are long here, matching the pid, uid and id fields of the work and education
     * entries.
     */
    private long uid;
    private String district;
    private int birthdate;
    private String householdaddress;
    /**
     * The list fields start as null and stay null unless a setter runs, so code that iterates them
     * must check for null first.
     */
    private List<Resume_work> resume_work;
    /**
     * intention_jobs and district_cn are lists of plain strings, while the three resume_ lists
     * hold the typed entry classes declared below.
     */
    private List<String> intention_jobs;
    private List<Resume_training> resume_training;
    private List<Resume_education> resume_education;
    /**
     * district_cn is a List here, while district is a single String; neither is derived from the
     * other.
     */
    private List<String> district_cn;

    public String getAge() {
        return age;
    }

    public int getBirthdate() {
        return birthdate;
    }

    public String getCurrent_cn() {
        return current_cn;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<String> getDistrict_cn() {
        return district_cn;
    }

    public String getEducation_cn() {
        return education_cn;
    }

    public String getExperience_cn() {
        return experience_cn;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHouseholdaddress() {
        return householdaddress;
    }

    public long getId() {
        return id;
    }

    public int getImei() {
        return imei;
    }

    public List<String> getIntention_jobs() {
        return intention_jobs;
    }

    public String getIntention_jobs_id() {
        return intention_jobs_id;
    }

    public String getIntention_welfare() {
        return intention_welfare;
    }

    public String getOneresume() {
        return oneresume;
    }

    public int getPhoto_display() {
        return photo_display;
    }

    public String getPhoto_img() {
        return photo_img;
    }

    public int getPrice() {
        return price;
    }

    public String getResidence() {
        return residence;
    }

    /**
     * Like the other list getters, returns the field directly, so it is null if
     * setResume_education was never called.
     */
    public List<Resume_education> getResume_education() {
        return resume_education;
    }

    public List<Resume_training> getResume_training() {
        return resume_training;
    }

    public List<Resume_work> getResume_work() {
        return resume_work;
    }

    public String getRusumeprice() {
        return rusumeprice;
    }

    public int getSex() {
        return sex;
    }

    public String getSex_cn() {
        return sex_cn;
    }

    public boolean getShow_contact() {
        return show_contact;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getTelephone() {
        return telephone;
    }

    public long getUid() {
        return uid;
    }

    public String getWage_cn() {
        return wage_cn;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthdate(int birthdate) {
        this.birthdate = birthdate;
    }

    public void setCurrent_cn(String current_cn) {
        this.current_cn = current_cn;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_cn(List<String> district_cn) {
        this.district_cn = district_cn;
    }

    public void setEducation_cn(String education_cn) {
        this.education_cn = education_cn;
    }

    public void setExperience_cn(String experience_cn) {
        this.experience_cn = experience_cn;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setHouseholdaddress(String householdaddress) {
        this.householdaddress = householdaddress;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImei(int imei) {
        this.imei = imei;
    }

    public void setIntention_jobs(List<String> intention_jobs) {
        this.intention_jobs = intention_jobs;
    }

    public void setIntention_jobs_id(String intention_jobs_id) {
        this.intention_jobs_id = intention_jobs_id;
    }

    public void setIntention_welfare(String intention_welfare) {
        this.intention_welfare = intention_welfare;
    }

    public void setOneresume(String oneresume) {
        this.oneresume = oneresume;
    }

    public void setPhoto_display(int photo_display) {
        this.photo_display = photo_display;
    }

    public void setPhoto_img(String photo_img) {
        this.photo_img = photo_img;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * through getResume_education.
     */
    public void setResume_education(List<Resume_education> resume_education) {
        this.resume_education = resume_education;
    }

    public void setResume_training(List<Resume_training> resume_training) {
        this.resume_training = resume_training;
    }

    public void setResume_work(List<Resume_work> resume_work) {
        this.resume_work = resume_work;
    }

    public void setRusumeprice(String rusumeprice) {
        this.rusumeprice = rusumeprice;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSex_cn(String sex_cn) {
        this.sex_cn = sex_cn;
    }

    public void setShow_contact(boolean show_contact) {
        this.show_contact = show_contact;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWage_cn(String wage_cn) {
        this.wage_cn = wage_cn;
    }

    /**
     * Declared static, so instances can be built through its implicit no-argument constructor
     * without an enclosing PersonResumeBean instance.
     */
    public static class Resume_work {

        /**
         * pid, uid and id are all long and are stored without any check that they match this
         * record's id or uid.
         */
        private long pid;
        private long uid;
        private long id;
        private String achievements;
        /**
         * todate is an int kept beside the end date parts; nothing here sets or clears endyear,
         * endmonth or endday based on it.
         */
        private int todate;
        /**
         * Each date is split into separate year, month and day ints; setters accept any int, so
         * for example a month of 13 is stored as is.
         */
        private int startyear;
        private int startmonth;
        private int startday;
        private String jobs;
        private String companyname;
        private int endyear;
        private int endmonth;
        private int endday;

        public String getAchievements() {
            return achievements;
        }

        public String getCompanyname() {
            return companyname;
        }

        public int getEndday() {
            return endday;
        }

        public int getEndmonth() {
            return endmonth;
        }

        public int getEndyear() {
            return endyear;
        }

        public long getId() {
            return id;
        }

        public String getJobs() {
            return jobs;
        }

        public long getPid() {
            return pid;
        }

        public int getStartday() {
            return startday;
        }

        public int getStartmonth() {
            return startmonth;
        }

        public int getStartyear() {
            return startyear;
        }

        public int getTodate() {
            return todate;
        }

        public long getUid() {
            return uid;
        }

        public void setAchievements(String achievements) {
            this.achievements = achievements;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public void setEndday(int endday) {
            this.endday = endday;
        }

        public void setEndmonth(int endmonth) {
            this.endmonth = endmonth;
        }

        public void setEndyear(int endyear) {
            this.endyear = endyear;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setJobs(String jobs) {
            this.jobs = jobs;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public void setStartday(int startday) {
            this.startday = startday;
        }

        public void setStartmonth(int startmonth) {
            this.startmonth = startmonth;
        }

        public void setStartyear(int startyear) {
            this.startyear = startyear;
        }

        public void setTodate(int todate) {
            this.todate = todate;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Same layout as Resume_work, with agency, course and description in place of companyname,
     * jobs and achievements; it is static for the same construction reason.
     */
    public static class Resume_training {

        private long pid;
        private long uid;
        private String agency;
        private String course;
        private String description;
        private int endday;
        private int endmonth;
        private int endyear;
        /**
         * id is an int here, while Resume_work and Resume_education hold id as a long, so training
         * ids are limited to the int range.
         */
        private int id;
        private int startday;
        private int startmonth;
        private int startyear;
        /**
         * todate is stored beside the end date parts with no logic tying them together.
         */
        private int todate;

        public String getAgency() {
            return agency;
        }

        public String getCourse() {
            return course;
        }

        public String getDescription() {
            return description;
        }

        public int getEndday() {
            return endday;
        }

        public int getEndmonth() {
            return endmonth;
        }

        public int getEndyear() {
            return endyear;
        }

        public int getId() {
            return id;
        }

        public long getPid() {
            return pid;
        }

        public int getStartday() {
            return startday;
        }

        public int getStartmonth() {
            return startmonth;
        }

        public int getStartyear() {
            return startyear;
        }

        public int getTodate() {
            return todate;
        }

        public long getUid() {
            return uid;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndday(int endday) {
            this.endday = endday;
        }

        public void setEndmonth(int endmonth) {
            this.endmonth = endmonth;
        }

        public void setEndyear(int endyear) {
            this.endyear = endyear;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public void setStartday(int startday) {
            this.startday = startday;
        }

        public void setStartmonth(int startmonth) {
            this.startmonth = startmonth;
        }

        public void setStartyear(int startyear) {
            this.startyear = startyear;
        }

        public void setTodate(int todate) {
            this.todate = todate;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Static like its siblings; it adds school, speciality, campus_id and a numeric education code
     * paired with the education_cn string.
     */
    public static class Resume_education {

        private long pid;
        private long uid;
        private long id;
        private int startyear;
        private int startmonth;
        private int endyear;
        private int endmonth;
        private int todate;
        private String school;
        /**
         * campus_id is an int stored as given; nothing here looks it up or checks it.
         */
        private int campus_id;
        private String speciality;
        /**
         * education is an int and education_cn a String; set separately, so they can disagree.
         */
        private int education;
        /**
         * Year and month are ints, but startday and endday are Strings here, unlike the int day
         * fields in the other two entry classes, so code that builds a date from these parts must
         * parse the days.
         */
        private String startday;
        private String endday;
        private String education_cn;

        public int getCampus_id() {
            return campus_id;
        }

        public int getEducation() {
            return education;
        }

        public String getEducation_cn() {
            return education_cn;
        }

        /**
         * Returns the day as the stored String, which is null if never set.
         */
        public String getEndday() {
            return endday;
        }

        public int getEndmonth() {
            return endmonth;
        }

        public int getEndyear() {
            return endyear;
        }

        public long getId() {
            return id;
        }

        public long getPid() {
            return pid;
        }

        public String getSchool() {
            return school;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getStartday() {
            return startday;
        }

        public int getStartmonth() {
            return startmonth;
        }

        public int getStartyear() {
            return startyear;
        }

        public int getTodate() {
            return todate;
        }

        public long getUid() {
            return uid;
        }

        public void setCampus_id(int campus_id) {
            this.campus_id = campus_id;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public void setEducation_cn(String education_cn) {
            this.education_cn = education_cn;
        }

        public void setEndday(String endday) {
            this.endday = endday;
        }

        public void setEndmonth(int endmonth) {
            this.endmonth = endmonth;
        }

        public void setEndyear(int endyear) {
            this.endyear = endyear;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public void setStartday(String startday) {
            this.startday = startday;
        }

        public void setStartmonth(int startmonth) {
            this.startmonth = startmonth;
        }

        public void setStartyear(int startyear) {
            this.startyear = startyear;
        }

        public void setTodate(int todate) {
            this.todate = todate;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
