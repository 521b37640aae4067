// Stand-in for the support library's FragmentManager: the attached fragments, in order.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager
{
  private final List<Fragment> fragments = new ArrayList<Fragment>();
  
  public List<Fragment> getFragments()
  {
    return fragments;
  }
}
