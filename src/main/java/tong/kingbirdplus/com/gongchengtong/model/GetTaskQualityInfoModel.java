/*
 * Models a task quality-check response. The outer object keeps an int code, a message and a Bean
 * whose single field is the Bean1 record taskQualityVO. Bean1 holds a large set of int items, a
 * few strings such as conclusion and the names, and a list of FileModel attachments. None of these
 * classes implements Serializable, so writing them with ObjectOutputStream throws
 * NotSerializableException. The accessors only store and return values, with no checks.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetTaskQualityInfoModel {

    /**
     * Reads 0 when never set, the same as an explicit 0.
     */
    private int code;
    /**
     * Null until setData is called, so getData().getTaskQualityVO() needs a null check at the
     * first step.
     */
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Wrapper with a single field, reached through getData().getTaskQualityVO(). Either step can
     * return null.
     */
    public static class Bean {

        /**
         * Null until setTaskQualityVO runs.
         */
        private Bean1 taskQualityVO;

        public Bean1 getTaskQualityVO() {
            return taskQualityVO;
        }

        public void setTaskQualityVO(Bean1 taskQualityVO) {
            this.taskQualityVO = taskQualityVO;
        }

        /**
         * The int items have no range check and default to 0. A record built without setting them
         * reads 0 for every item, so a caller cannot tell an unset item from a real 0.
         */
        public static class Bean1 {

            private int antenna;
            private int backfill;
            private int box;
            private int bracket;
            private int buried;
            private int cable;
            /**
             * Free text with no link to the int items. Nothing derives it from them or checks it
             * against them.
             */
            private String conclusion;
            private int concrete;
            /**
             * createName and trueName are separate strings, and neither is derived from the other.
             */
            private String createName;
            private int crossover;
            private int cultivate;
            private int feeder;
            /**
             * Typed as FileModel, not the nested Bean2, so entries placed here must be FileModel
             * instances.
             */
            private List<FileModel> fileList;
            private int groove;
            private int ground;
            private int guard;
            private int hook;
            private int job;
            private int joint;
            private int masonry;
            private int material;
            private int mechanical;
            private int pave;
            private int pipeline;
            private int port;
            private int power;
            private String projectName;
            /**
             * An int like the other items and stored as given. No combined value is computed from
             * the other fields.
             */
            private int quality;
            private int rack;
            private int radius;
            private int reserved;
            private int resistance;
            private int splice;
            private int stud;
            private String taskName;
            private String trueName;
            private int welding;

            public int getAntenna() {
                return antenna;
            }

            public int getBackfill() {
                return backfill;
            }

            public int getBox() {
                return box;
            }

            public int getBracket() {
                return bracket;
            }

            public int getBuried() {
                return buried;
            }

            public int getCable() {
                return cable;
            }

            public String getConclusion() {
                return conclusion;
            }

            public int getConcrete() {
                return concrete;
            }

            public String getCreateName() {
                return createName;
            }

            public int getCrossover() {
                return crossover;
            }

            public int getCultivate() {
                return cultivate;
            }

            public int getFeeder() {
                return feeder;
            }

            /**
             * Returns the stored list itself, so edits through it change this record.
             */
            public List<FileModel> getFileList() {
                return fileList;
            }

            public int getGroove() {
                return groove;
            }

            public int getGround() {
                return ground;
            }

            public int getGuard() {
                return guard;
            }

            public int getHook() {
                return hook;
            }

            public int getJob() {
                return job;
            }

            public int getJoint() {
                return joint;
            }

            public int getMasonry() {
                return masonry;
            }

            public int getMaterial() {
                return material;
            }

            public int getMechanical() {
                return mechanical;
            }

            public int getPave() {
                return pave;
            }

            public int getPipeline() {
                return pipeline;
            }

            public int getPort() {
                return port;
            }

            public int getPower() {
                return power;
            }

            public String getProjectName() {
                return projectName;
            }

            public int getQuality() {
                return quality;
            }

            public int getRack() {
                return rack;
            }

            public int getRadius() {
                return radius;
            }

            public int getReserved() {
                return reserved;
            }

            public int getResistance() {
                return resistance;
            }

            public int getSplice() {
                return splice;
            }

            public int getStud() {
                return stud;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTrueName() {
                return trueName;
            }

            public int getWelding() {
                return welding;
            }

            public void setAntenna(int antenna) {
                this.antenna = antenna;
            }

            public void setBackfill(int backfill) {
                this.backfill = backfill;
            }

            public void setBox(int box) {
                this.box = box;
            }

            public void setBracket(int bracket) {
                this.bracket = bracket;
            }

            public void setBuried(int buried) {
                this.buried = buried;
            }

            public void setCable(int cable) {
                this.cable = cable;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public void setConcrete(int concrete) {
                this.concrete = concrete;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public void setCrossover(int crossover) {
                this.crossover = crossover;
            }

            public void setCultivate(int cultivate) {
                this.cultivate = cultivate;
            }

            public void setFeeder(int feeder) {
                this.feeder = feeder;
            }

            /**
             * Stores the given reference as is. Null is accepted, and later reads then return
             * null.
             */
            public void setFileList(List<FileModel> fileList) {
                this.fileList = fileList;
            }

            public void setGroove(int groove) {
                this.groove = groove;
            }

            public void setGround(int ground) {
                this.ground = ground;
            }

            public void setGuard(int guard) {
                this.guard = guard;
            }

            public void setHook(int hook) {
                this.hook = hook;
            }

            public void setJob(int job) {
                this.job = job;
            }

            public void setJoint(int joint) {
                this.joint = joint;
            }

            public void setMasonry(int masonry) {
                this.masonry = masonry;
            }

            public void setMaterial(int material) {
                this.material = material;
            }

            public void setMechanical(int mechanical) {
                this.mechanical = mechanical;
            }

            public void setPave(int pave) {
                this.pave = pave;
            }

            public void setPipeline(int pipeline) {
                this.pipeline = pipeline;
            }

            public void setPort(int port) {
                this.port = port;
            }

            public void setPower(int power) {
                this.power = power;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            /**
             * No bounds are applied. Negative or very large ints are kept unchanged.
             */
            public void setQuality(int quality) {
                this.quality = quality;
            }

            public void setRack(int rack) {
                this.rack = rack;
            }

            public void setRadius(int radius) {
                this.radius = radius;
            }

            public void setReserved(int reserved) {
                this.reserved = reserved;
            }

            public void setResistance(int resistance) {
                this.resistance = resistance;
            }

            public void setSplice(int splice) {
                this.splice = splice;
            }

            public void setStud(int stud) {
                this.stud = stud;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public void setWelding(int welding) {
                this.welding = welding;
            }

            /**
             * File descriptor with name, size, URL, suffix and thumbnail URL, all held as strings.
             * Being a static nested class, it is created without any Bean1 instance, as in new
             * GetTaskQualityInfoModel.Bean.Bean1.Bean2().
             */
            public static class Bean2 {

                private String fileName;
                /**
                 * Size is kept as text, so sorting or summing sizes needs parsing first. No unit
                 * is recorded alongside it.
                 */
                private String projectFileSize;
                private String projectFileUrl;
                /**
                 * Kept apart from fileName, and nothing checks that the suffix matches the end of
                 * the name.
                 */
                private String suffixName;
                /**
                 * Set independently of projectFileUrl, so either one can be null while the other
                 * holds a value.
                 */
                private String thumbnailUrl;

                public String getFileName() {
                    return fileName;
                }

                public String getProjectFileSize() {
                    return projectFileSize;
                }

                public String getProjectFileUrl() {
                    return projectFileUrl;
                }

                public String getSuffixName() {
                    return suffixName;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public void setProjectFileSize(String projectFileSize) {
                    this.projectFileSize = projectFileSize;
                }

                public void setProjectFileUrl(String projectFileUrl) {
                    this.projectFileUrl = projectFileUrl;
                }

                public void setSuffixName(String suffixName) {
                    this.suffixName = suffixName;
                }

                /**
                 * Stores the value as given, null included.
                 */
                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }
            }
        }
    }
}
