/*
 * Holds one sprite's position, per-frame speed, bitmap index and touch flag; setCar overwrites all
 * six fields at once.
 */
package bridavel.com.virtualcitylwp;

public class Car {
    public float x;
    public float y;
    public float vx;
    public float vy;
    public int Img_no;
    public boolean isTouch = false;
    public void setCar(float _x, float _y, float _vx, float _vy, int _Img_no, boolean _isTouch)
    {
        x = _x;
        y = _y;
        vx = _vx;
        vy = _vy;
        Img_no = _Img_no;
        isTouch = _isTouch;
    }
}
