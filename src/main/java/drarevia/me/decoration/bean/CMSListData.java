/*
 * Holds one page of the news list response. It has CommData's errcode and errmsg plus a data
 * object with the total page count and this page's items. Each item carries an id, image URL,
 * title, content and creation time as strings.
 */
package drarevia.me.decoration.bean;

import java.util.List;

/**
 * 资讯列表一页的应答：max_page为总页数
 */
public class CMSListData extends CommData {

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
        /**
         * An int, so it reads 0 if it is never set.
         */
        private int max_page;
        /**
         * The getter returns this list as stored, with no copy, so changes made through it show up
         * here; null until set.
         */
        private List<PageDataEntity> page_data;

        public int getMax_page() {
            return max_page;
        }

        public void setMax_page(int max_page) {
            this.max_page = max_page;
        }

        public List<PageDataEntity> getPage_data() {
            return page_data;
        }

        public void setPage_data(List<PageDataEntity> page_data) {
            this.page_data = page_data;
        }

        public static class PageDataEntity {
            private String cms_id;
            private String img_url;
            private String cms_title;
            private String content;
            /**
             * Kept as text; no date parsing happens in this class.
             */
            private String create_time;

            public String getCms_id() {
                return cms_id;
            }

            public void setCms_id(String cms_id) {
                this.cms_id = cms_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getCms_title() {
                return cms_title;
            }

            public void setCms_title(String cms_title) {
                this.cms_title = cms_title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
