// Stands in for media3's Player under its minified name B1.D_2; d_2 is Player.Listener with its
// callbacks under their minified names (s0 isPlaying changed, c video size, b0 playback state,
// R first frame rendered, a0 player error).
package B1

interface D_2 {
    interface d_2 {
        fun s0(playing: Boolean) {}
        fun c(size: Q_2) {}
        fun b0(state: Int) {}
        fun R() {}
        fun a0(error: B_2) {}
    }
}
