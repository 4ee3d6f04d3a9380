/*
 * Holds a progress result: errcode, errmsg and a data part whose page_data list feeds
 * ProgressAdapter. Each entry carries admin, comment, create_time and a list of image paths. Every
 * String setter trims its argument, so passing null to any of them throws a NullPointerException.
 */
package drarevia.me.decoration.bean;

import java.util.List;

public class ProgressData {

    private int errcode;
    private String errmsg;
    private DataEntity data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        // Trimming means a null errmsg throws here instead of being stored.
        this.errmsg = errmsg.trim();
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Null until setPage_data runs; the list reference is kept as given.
         */
        List<PageDataEntity> page_data;


        public List<PageDataEntity> getPage_data() {
            return page_data;
        }

        public void setPage_data(List<PageDataEntity> page_data) {
            this.page_data = page_data;
        }

        public static class PageDataEntity {
            private String progress_id;
            private String admin_id;
            private String comment;
            private String create_time;
            private String admin;
            /**
             * Null until setImgs runs; ProgressAdapter reads its size without a null check.
             */
            private List<ImagePathEntity> imgs;

            public String getProgress_id() {
                return progress_id;
            }

            public void setProgress_id(String progress_id) {
                this.progress_id = progress_id.trim();
            }

            public String getAdmin_id() {
                return admin_id;
            }

            public void setAdmin_id(String admin_id) {
                this.admin_id = admin_id.trim();
            }

            /**
             * Trims on read as well, so a comment that was never set makes this throw a
             * NullPointerException.
             */
            public String getComment() {
                return comment.trim();
            }

            public void setComment(String comment) {
                this.comment = comment.trim();
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                // Stored trimmed; ProgressAdapter trims it once more before parsing it as a
                // number.
                this.create_time = create_time.trim();
            }

            public String getAdmin() {
                return admin;
            }

            public void setAdmin(String admin) {
                this.admin = admin.trim();
            }

            public List<ImagePathEntity> getImgs() {
                return imgs;
            }

            public void setImgs(List<ImagePathEntity> imgs) {
                this.imgs = imgs;
            }

            public static class ImagePathEntity {

                private String image_path;

                public String getImage_path() {
                    return image_path;
                }

                public void setImage_path(String image_path) {
                    // The path is trimmed before it is stored, and ProgressAdapter loads it as
                    // given.
                    this.image_path = image_path.trim();
                }
            }
        }
    }
}
