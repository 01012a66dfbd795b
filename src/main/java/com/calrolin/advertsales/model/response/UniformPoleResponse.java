/*
 * Bean tree for put-task poles; TaskSpotEntity.insertAll writes each TaskSpot to its own row as
 * fastjson text. A TaskSpot holds base pole data, named counts, per-line picture tallies and the
 * pieces to photograph. Each piece holds its photos, design pictures and photo templates. The
 * stored JSON comes from the getters, so renaming a getter changes what new rows hold while saved
 * rows keep the old names, and every written value becomes text that
 * TaskSpotEntity.queryWithKeywords searches. Lists start empty and object fields start null.
 */
package com.calrolin.advertsales.model.response;

import java.util.ArrayList;
import java.util.List;

/** The poles of the put tasks, as uniformPole answers them. */
public class UniformPoleResponse {
    private int errorCode;
    private String msg;
    /**
     * setSpots accepts null in place of the empty default.
     */
    private List<TaskSpot> spots = new ArrayList<>();

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TaskSpot> getSpots() {
        return spots;
    }

    public void setSpots(List<TaskSpot> spots) {
        this.spots = spots;
    }

    /** A spot (uniform pole) with its pieces to photograph. */
    public static class TaskSpot {
        /**
         * TaskSpotEntity.insertAll copies this id into its unique spotId column, so two spots with
         * the same id cannot both be stored.
         */
        private String id;
        /**
         * baseInfo stays null when not set, and fastjson then leaves it out of the stored JSON.
         */
        private BaseInfoBean baseInfo;
        private List<CountBean> count = new ArrayList<>();
        /**
         * lines and pieces are separate lists: lines carry picture tallies, and pieces carry the
         * items with their photos.
         */
        private List<LinesBean> lines = new ArrayList<>();
        /**
         * pieces defaults to an empty list, so a spot with no pieces is stored with an empty
         * array.
         */
        private List<PieceBean> pieces = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public List<CountBean> getCount() {
            return count;
        }

        public void setCount(List<CountBean> count) {
            this.count = count;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        public void setLines(List<LinesBean> lines) {
            this.lines = lines;
        }

        public List<PieceBean> getPieces() {
            return pieces;
        }

        public void setPieces(List<PieceBean> pieces) {
            this.pieces = pieces;
        }

        public static class BaseInfoBean {
            private String id;
            /**
             * The name is part of the stored JSON, so a keyword search can find it.
             */
            private String name;
            /**
             * locationInfo is free text that ends up in the stored JSON, so a keyword search can
             * match it too.
             */
            private String locationInfo;
            /**
             * Coordinates are doubles here, unlike the String coordinates of a photo's
             * LocationBeanX.
             */
            private double latitude;
            private double longitude;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLocationInfo() {
                return locationInfo;
            }

            public void setLocationInfo(String locationInfo) {
                this.locationInfo = locationInfo;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }

        /** Counts of the spot: total, done, to do, invalid, ..., uploaded (last). */
        public static class CountBean {
            private String name;
            /**
             * value is an int, unlike the String value in StatisticsResponse.
             */
            private int value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        public static class LinesBean {
            /**
             * Each line holds only its per-picture tallies; the line itself carries no id or name
             * in this class.
             */
            private List<TasksByPicsBean> tasksByPics = new ArrayList<>();

            public List<TasksByPicsBean> getTasksByPics() {
                return tasksByPics;
            }

            public void setTasksByPics(List<TasksByPicsBean> tasksByPics) {
                this.tasksByPics = tasksByPics;
            }

            public static class TasksByPicsBean {
                private String typeName;
                /**
                 * typeName, taskType and label are kept as received; picNum is an int that reads 0
                 * when not set.
                 */
                private int taskType;
                private String label;
                private int picNum;

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public int getTaskType() {
                    return taskType;
                }

                public void setTaskType(int taskType) {
                    this.taskType = taskType;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public int getPicNum() {
                    return picNum;
                }

                public void setPicNum(int picNum) {
                    this.picNum = picNum;
                }
            }
        }

        public static class PieceBean {
            private String id;
            private String title;
            /**
             * taskType and invalid are ints stored as received; nothing in this class interprets
             * them.
             */
            private int taskType;
            private List<PutResourceBean> putResources = new ArrayList<>();
            /**
             * Each design picture holds only a path; the list is serialized with the piece, unlike
             * the computed list of uploaded photos.
             */
            private List<DesignPictureBean> designPictures = new ArrayList<>();
            private List<PhotoTemplateBean> photoTemplates = new ArrayList<>();
            private int invalid;
            /**
             * feedback stays null when not set, and a null feedback is left out of the stored
             * JSON.
             */
            private String feedback;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTaskType() {
                return taskType;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public List<PutResourceBean> getPutResources() {
                return putResources;
            }

            public void setPutResources(List<PutResourceBean> putResources) {
                this.putResources = putResources;
            }

            public List<DesignPictureBean> getDesignPictures() {
                return designPictures;
            }

            public void setDesignPictures(List<DesignPictureBean> designPictures) {
                this.designPictures = designPictures;
            }

            public List<PhotoTemplateBean> getPhotoTemplates() {
                return photoTemplates;
            }

            public void setPhotoTemplates(List<PhotoTemplateBean> photoTemplates) {
                this.photoTemplates = photoTemplates;
            }

            public int getInvalid() {
                return invalid;
            }

            public void setInvalid(int invalid) {
                this.invalid = invalid;
            }

            public String getFeedback() {
                return feedback;
            }

            public void setFeedback(String feedback) {
                this.feedback = feedback;
            }

        /**
         * The photos already uploaded. Not named like a getter, so fastjson does not write it as a
         * property.
         */
        public List<PutResourceBean> fetchUploadedPutResources() {
            // Builds a new list, so changing the result leaves putResources as it was, while the
            // elements are shared with it. For isUpload values 1, 0, 1 it returns the first and
            // third photos in order; any value other than 1 is skipped. putResources must not be
            // null, or the loop throws.
            List<PutResourceBean> uploaded = new ArrayList<>();
            for (PutResourceBean putResource : putResources) {
                if (putResource.getIsUpload() == 1) {
                    uploaded.add(putResource);
                }
            }
            return uploaded;
        }

            /** A photo of a piece; isUpload is 1 once uploaded. */
            public static class PutResourceBean {
                private String id;
                /**
                 * tempId and id are separate strings; this class never fills one from the other.
                 */
                private String tempId;
                /**
                 * isUpload is the only field that fetchUploadedPutResources reads, and it compares
                 * it with 1.
                 */
                private int isUpload;
                private LocationBeanX location;
                private String originalName;
                /**
                 * realPath is kept as a plain String; nothing here checks that it names an
                 * existing file.
                 */
                private String realPath;
                /**
                 * shotAt is kept as received text; no date parsing happens here.
                 */
                private String shotAt;
                /**
                 * templatePieceId is a plain String; this class does no lookup against
                 * photoTemplates.
                 */
                private String templatePieceId;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTempId() {
                    return tempId;
                }

                public void setTempId(String tempId) {
                    this.tempId = tempId;
                }

                public int getIsUpload() {
                    return isUpload;
                }

                public void setIsUpload(int isUpload) {
                    this.isUpload = isUpload;
                }

                public LocationBeanX getLocation() {
                    return location;
                }

                public void setLocation(LocationBeanX location) {
                    this.location = location;
                }

                public String getOriginalName() {
                    return originalName;
                }

                public void setOriginalName(String originalName) {
                    this.originalName = originalName;
                }

                public String getRealPath() {
                    return realPath;
                }

                public void setRealPath(String realPath) {
                    this.realPath = realPath;
                }

                public String getShotAt() {
                    return shotAt;
                }

                public void setShotAt(String shotAt) {
                    this.shotAt = shotAt;
                }

                public String getTemplatePieceId() {
                    return templatePieceId;
                }

                public void setTemplatePieceId(String templatePieceId) {
                    this.templatePieceId = templatePieceId;
                }

                public static class LocationBeanX {
                    /**
                     * Coordinates stay as the received strings, so numeric use needs parsing
                     * first.
                     */
                    private String latitude;
                    private String longitude;

                    public String getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(String latitude) {
                        this.latitude = latitude;
                    }

                    public String getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(String longitude) {
                        this.longitude = longitude;
                    }
                }
            }

            public static class DesignPictureBean {
                /**
                 * A design picture is just a path string, unlike the richer PutResourceBean.
                 */
                private String realPath;

                public String getRealPath() {
                    return realPath;
                }

                public void setRealPath(String realPath) {
                    this.realPath = realPath;
                }
            }

            public static class PhotoTemplateBean {
                /**
                 * A template is only an id and a name; this class does not match putResources
                 * against it.
                 */
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
