// Stand-in for the support library's Fragment: only the activity that it is attached to.
package android.support.v4.app;

public class Fragment
{
  private final FragmentActivity activity;
  
  /** Attaches the fragment, last in the activity's fragment list. */
  public Fragment(FragmentActivity activity)
  {
    this.activity = activity;
    activity.getSupportFragmentManager().getFragments().add(this);
  }
  
  public final FragmentActivity getActivity()
  {
    return activity;
  }
}
