/*
 * Holds the detail response for one case: CommData's error fields plus a data object. The data
 * object has area, title, cost and name as strings and a list of images, each carrying only an
 * image path.
 */
package drarevia.me.decoration.bean;

import java.util.List;

/**
 * 案例详情的应答：面积、户型、造价、名称和图片
 */
public class CaseCommentData extends CommData {

    /**
     * Stays null until setData is called.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String case_area;
        private String case_title;
        /**
         * Cost and area are strings, so any arithmetic on them needs parsing by the caller.
         */
        private String case_cost;
        private String case_name;
        /**
         * The getter hands back this list itself, not a copy.
         */
        private List<ImgsEntity> imgs;

        public String getCase_area() {
            return case_area;
        }

        public void setCase_area(String case_area) {
            this.case_area = case_area;
        }

        public String getCase_title() {
            return case_title;
        }

        public void setCase_title(String case_title) {
            this.case_title = case_title;
        }

        public String getCase_cost() {
            return case_cost;
        }

        public void setCase_cost(String case_cost) {
            this.case_cost = case_cost;
        }

        public String getCase_name() {
            return case_name;
        }

        public void setCase_name(String case_name) {
            this.case_name = case_name;
        }

        public List<ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsEntity> imgs) {
            this.imgs = imgs;
        }

        /**
         * One entry per image; only its path is kept.
         */
        public static class ImgsEntity {
            private String image_path;

            public String getImage_path() {
                return image_path;
            }

            public void setImage_path(String image_path) {
                this.image_path = image_path;
            }
        }
    }
}
