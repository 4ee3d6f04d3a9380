/*
 * Holds the case list response, where data is a plain list of cases rather than an object. Each
 * case has an id, image path, houses, style, title, name and creation time, all as strings.
 */
package drarevia.me.decoration.bean;

import java.util.List;

/**
 * 案例列表的应答
 */
public class CaseListData extends CommData {

    /**
     * Unlike the paged news response there is no page count, so this list is all the response
     * returns.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        private String case_id;
        private String image_path;
        private String case_houses;
        private String case_style;
        private String case_title;
        private String case_name;
        /**
         * Text as received; no date parsing happens here.
         */
        private String create_time;

        public String getCase_id() {
            return case_id;
        }

        public void setCase_id(String case_id) {
            this.case_id = case_id;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public String getCase_houses() {
            return case_houses;
        }

        public void setCase_houses(String case_houses) {
            this.case_houses = case_houses;
        }

        public String getCase_style() {
            return case_style;
        }

        public void setCase_style(String case_style) {
            this.case_style = case_style;
        }

        public String getCase_title() {
            return case_title;
        }

        public void setCase_title(String case_title) {
            this.case_title = case_title;
        }

        public String getCase_name() {
            return case_name;
        }

        public void setCase_name(String case_name) {
            this.case_name = case_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
