// Stand-in for the YouMi offer wall SDK class xm.w.ts.os.df.AppSummaryObjectList (no registry serves it).
// A page of offer summaries.
package xm.w.ts.os.df;

import java.util.ArrayList;

public class AppSummaryObjectList extends ArrayList<AppSummaryObject> {

	private static final long serialVersionUID = 1L;
}
