package unnamed;

// 连接状态
public enum RealtimeConnectionState {
    /**
     * Declaration order fixes the ordinals; reordering changes ordinal().
     */
    REALTIME_CONNECTING,    // 开始连接
    REALTIME_CONNECTED, // 连接成功
    REALTIME_DISCONNECTED   // 连接关闭
}
