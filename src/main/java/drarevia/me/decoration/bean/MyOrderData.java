/*
 * Holds an order result: an int errcode, a String errmsg and a data part that pairs one order
 * record with one driving record. All three types are plain field holders. Every setter stores its
 * argument as given, with no trimming, checking or conversion, and every getter returns the stored
 * value, or null, or 0 for errcode, when it was never set.
 */
package drarevia.me.decoration.bean;

public class MyOrderData {

    /**
     * Starts at 0 until setErrcode runs; this class attaches no meaning to any particular value.
     */
    private int errcode;
    private String errmsg;
    /**
     * Null until setData runs, so callers must check it before reading the order or driving parts.
     */
    private DataEntity data;

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Groups one OrderEntity and one DrivingEntity; each is set on its own and stays null until
     * its setter runs.
     */
    public static class DataEntity {

        private OrderEntity order;

        private DrivingEntity driving;

        public void setOrder(OrderEntity order) {
            this.order = order;
        }

        public void setDriving(DrivingEntity driving) {
            this.driving = driving;
        }

        public OrderEntity getOrder() {
            return order;
        }

        public DrivingEntity getDriving() {
            return driving;
        }

        /**
         * Every order field is a String, including ids, amounts, flags and time values. A caller
         * needing a number must parse it and handle null or non-numeric text.
         */
        public static class OrderEntity {
            private String id;
            private String order_id;
            private String user_id;
            private String driving_id;
            private String category_id;
            private String coupon_id;
            private String contact_name;
            private String contact_mobile;
            private String gender;
            private String card_type;
            private String card_no;
            private String age;
            private String is_local;
            private String is_training;
            private String class_type;
            /**
             * amount and pay_amount are kept as separate text values; nothing here relates one to
             * the other.
             */
            private String amount;
            private String pay_amount;
            private String check_code;
            private String order_status;
            private String check_time;
            private String booking_time;
            private String invalid_time;
            private String create_time;
            private String update_time;

            /**
             * Each setter in this class keeps the argument unchanged, so surrounding spaces and
             * null are stored as passed. ProgressData's string setters differ, since they trim.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setDriving_id(String driving_id) {
                this.driving_id = driving_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public void setContact_mobile(String contact_mobile) {
                this.contact_mobile = contact_mobile;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setIs_local(String is_local) {
                this.is_local = is_local;
            }

            public void setClass_type(String class_type) {
                this.class_type = class_type;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setPay_amount(String pay_amount) {
                this.pay_amount = pay_amount;
            }

            public void setCheck_code(String check_code) {
                this.check_code = check_code;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public void setCheck_time(String check_time) {
                this.check_time = check_time;
            }

            public void setBooking_time(String booking_time) {
                this.booking_time = booking_time;
            }

            public void setInvalid_time(String invalid_time) {
                this.invalid_time = invalid_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            /**
             * Each getter returns the stored reference directly, or null when the matching setter
             * never ran.
             */
            public String getId() {
                return id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getDriving_id() {
                return driving_id;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getContact_name() {
                return contact_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public String getGender() {
                return gender;
            }

            public String getCard_type() {
                return card_type;
            }

            public String getCard_no() {
                return card_no;
            }

            public String getAge() {
                return age;
            }

            public String getIs_local() {
                return is_local;
            }

            public String getClass_type() {
                return class_type;
            }

            public String getAmount() {
                return amount;
            }

            public String getPay_amount() {
                return pay_amount;
            }

            public String getCheck_code() {
                return check_code;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getCheck_time() {
                return check_time;
            }

            public String getBooking_time() {
                return booking_time;
            }

            public String getInvalid_time() {
                return invalid_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            /**
             * This getter and setter follow the same plain pattern as the rest, even though they
             * sit after the other accessors.
             */
            public String getIs_training() {
                return is_training;
            }

            public void setIs_training(String is_training) {
                this.is_training = is_training;
            }
        }

        /**
         * Every driving field is also a String, including lat and lng and the price and score
         * values, so any arithmetic or comparison needs parsing first.
         */
        public static class DrivingEntity {
            private String id;
            private String is_identity;
            private String driving_name;
            private String driving_mobile;
            private String driving_tel;
            private String comment_num;
            private String comment_score;
            private String services;
            /**
             * class_type and is_training also appear on OrderEntity; the two records hold their
             * own values, and nothing here keeps them in step.
             */
            private String class_type;
            private String lat;
            private String lng;
            private String comment;
            private String img;
            private String local_price;
            private String nolocal_price;
            private String is_training;
            private String training_type;
            private String training_price;
            private String average_score;
            private String address;

            /**
             * Mobile and tel are separate fields, each with its own getter and setter.
             */
            public String getDriving_mobile() {
                return driving_mobile;
            }

            public void setDriving_mobile(String driving_mobile) {
                this.driving_mobile = driving_mobile;
            }

            public String getDriving_tel() {
                return driving_tel;
            }

            public void setDriving_tel(String driving_tel) {
                this.driving_tel = driving_tel;
            }

            /**
             * Stores the value as passed, like every other setter in this record.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setIs_identity(String is_identity) {
                this.is_identity = is_identity;
            }

            public void setDriving_name(String driving_name) {
                this.driving_name = driving_name;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public void setComment_score(String comment_score) {
                this.comment_score = comment_score;
            }

            public void setServices(String services) {
                this.services = services;
            }

            public void setClass_type(String class_type) {
                this.class_type = class_type;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLocal_price(String local_price) {
                this.local_price = local_price;
            }

            public void setNolocal_price(String nolocal_price) {
                this.nolocal_price = nolocal_price;
            }

            public void setIs_training(String is_training) {
                this.is_training = is_training;
            }

            public void setTraining_type(String training_type) {
                this.training_type = training_type;
            }

            public void setTraining_price(String training_price) {
                this.training_price = training_price;
            }

            public void setAverage_score(String average_score) {
                this.average_score = average_score;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getId() {
                return id;
            }

            public String getIs_identity() {
                return is_identity;
            }

            public String getDriving_name() {
                return driving_name;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getComment_score() {
                return comment_score;
            }

            public String getServices() {
                return services;
            }

            public String getClass_type() {
                return class_type;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getComment() {
                return comment;
            }

            public String getImg() {
                return img;
            }

            public String getLocal_price() {
                return local_price;
            }

            public String getNolocal_price() {
                return nolocal_price;
            }

            public String getIs_training() {
                return is_training;
            }

            public String getTraining_type() {
                return training_type;
            }

            public String getTraining_price() {
                return training_price;
            }

            public String getAverage_score() {
                return average_score;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
