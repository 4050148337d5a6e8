/*
 * Holds ground temperatures by depth: each depth index has one depth value and a row of 12 monthly
 * temperatures, read and written by depth index, then month.
 */
package opaque;

public class GroundTempData {
  int _nDepths=0;
  float[] _depths;
  float[][] _groundTemp;
  //Default constructor
  public GroundTempData(){
      
  }
  
  public int getnDepths(){
      return _nDepths;
  }
  public float getDepths(int i){
      return _depths[i];
  }
  public float getGroundTemp(int i, int m){
      return _groundTemp[i][m];
  }
  
  // One row of 12 monthly temperatures per depth
  public void setnDepths(int nDepths){
      // Until this runs, both arrays are null. Calling it again replaces them and drops any stored
      // values.
      _nDepths = nDepths;
      _depths = new float[_nDepths];
      _groundTemp = new float[_nDepths][12];
  }
  public void setDepths(int i, float value){
      _depths[i] = value;
  }
  public void setGroundTemp(int i, int m, float value){
      _groundTemp[i][m] = value;
  }
  
}
