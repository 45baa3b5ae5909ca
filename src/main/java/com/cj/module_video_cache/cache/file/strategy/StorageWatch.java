/*
 * Describes one disk-space band as a strategy type code with minimum and maximum byte bounds. Its
 * nested factory turns a type code into the matching FileStrategy, built on the given storage and
 * current video. Codes 1 to 8 rise through the bands, from under 500m to over 10g, and each band
 * maps to its own strategy class.
 */
package com.cj.module_video_cache.cache.file.strategy;

/**
 * Description:<br>
 * 磁盘空间监控，定义存储策略
 */
public class StorageWatch {

    /**
     * 【0, 500m】
     */
    public static final int STRATEGY_TYPE_LESS500M = 1;
    /**
     * 【500m, 1g】
     */
    public static final int STRATEGY_TYPE_U500MT1G = 2;
    /**
     * 【1g, 2g】
     */
    public static final int STRATEGY_TYPE_U1GT2G = 3;
    /**
     * 【2g, 4g】
     */
    public static final int STRATEGY_TYPE_U2GT4G = 4;
    /**
     * 【4g, 6g】
     */
    public static final int STRATEGY_TYPE_U4GT6G = 5;
    /**
     * 【6g, 8g】
     */
    public static final int STRATEGY_TYPE_U6GT8G = 6;
    /**
     * 【8g, 10g】
     */
    public static final int STRATEGY_TYPE_U8GT10G = 7;
    /**
     * 【>10g】
     */
    public static final int STRATEGY_TYPE_MORE10G = 8;

    /**
     * 策略类型
     */
    private int strategyType;
    /**
     * 最小磁盘可提供内存大小（byte为单位）
     */
    private long minSpace;
    /**
     * 最大磁盘可提供内存大小（byte为单位）
     */
    private long maxSpace;
    /**
     * 计算结果在磁盘内存[minSpace,maxSpace]区间内
     */
    private Range<Long> strategyRange;

    public StorageWatch(int strategyType, long minSpace, long maxSpace) {
        this.strategyType = strategyType;
        this.minSpace = minSpace;
        this.maxSpace = maxSpace;
        // The range is built once from the constructor bounds. setMinSpace and setMaxSpace later
        // change only their own fields, so strategyRange keeps the old bounds unless it is
        // replaced through setStrategyRange.
        this.strategyRange = new Range<>(minSpace,maxSpace);
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public long getMinSpace() {
        return minSpace;
    }

    public void setMinSpace(long minSpace) {
        this.minSpace = minSpace;
    }

    public long getMaxSpace() {
        return maxSpace;
    }

    public void setMaxSpace(long maxSpace) {
        this.maxSpace = maxSpace;
    }

    public Range<Long> getStrategyRange() {
        return strategyRange;
    }

    public void setStrategyRange(Range<Long> strategyRange) {
        this.strategyRange = strategyRange;
    }


    /**
     * 缓存策略类型工厂，创建不同类型存储策略
     */
    public static class StorageStrategyTypeFactory{
        private int strategyType;
        /**
         * Passed unchanged, together with the current video, into the constructor of whichever
         * strategy is built.
         */
        private VideoCacheStorage videoCacheStorage;
        private VideoInfo mCurrentPlayVideo;

        /**
         * Stores the type code, storage and current video without validating them, so an
         * out-of-range code is only dealt with when getStrategyType runs.
         */
        public StorageStrategyTypeFactory(int strategyType, VideoCacheStorage storage, VideoInfo currentPlayVideo) {
            this.strategyType = strategyType;
            this.videoCacheStorage =storage;
            this.mCurrentPlayVideo = currentPlayVideo;
        }

        /**
         * Builds a new strategy object on every call rather than reusing one. Each code from
         * STRATEGY_TYPE_LESS500M to STRATEGY_TYPE_MORE10G maps to its band's class; for example, 4
         * yields U2gT4gStrategy.
         */
        public FileStrategy getStrategyType(){
            switch (strategyType){
                case STRATEGY_TYPE_LESS500M:
                    return new Less500mStrategy(videoCacheStorage,mCurrentPlayVideo);
                case STRATEGY_TYPE_U500MT1G:
                    return new U500mT1gStrategy(videoCacheStorage,mCurrentPlayVideo);
                case STRATEGY_TYPE_U1GT2G:
                    return new U1gT2gStrategy(videoCacheStorage,mCurrentPlayVideo);
                case STRATEGY_TYPE_U2GT4G:
                    return new U2gT4gStrategy(videoCacheStorage,mCurrentPlayVideo);
                case STRATEGY_TYPE_U4GT6G:
                    return new U4gT6gStrategy(videoCacheStorage,mCurrentPlayVideo);
                case STRATEGY_TYPE_U6GT8G:
                    return new U6gT8gStrategy(videoCacheStorage,mCurrentPlayVideo);
                case STRATEGY_TYPE_U8GT10G:
                    return new U8gT10gStrategy(videoCacheStorage,mCurrentPlayVideo);
                case STRATEGY_TYPE_MORE10G:
                    return new More10gStrategy(videoCacheStorage,mCurrentPlayVideo);

                // Any code outside 1 to 8, such as 0 or 9, falls back to the strategy with zero
                // limits that clears all cache once the player is prepared.
                default:
                    return new Less500mStrategy(videoCacheStorage,mCurrentPlayVideo);
            }
        }

    }


}
