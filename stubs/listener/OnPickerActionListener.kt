// Stand-in for FishBun's picker action listener (io.github.sangcomz:fishbun is not served here),
// under the name the app's picker adapter gives it.
package listener

interface OnPickerActionListener {
    fun takePicture()
    fun onClickImage(position: Int)
    fun onClickThumbCount(position: Int)
    fun onDeselect()
}
