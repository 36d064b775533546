/*
 * Shows one page of items as a two-column grid. The page index travels in the fragment's
 * arguments, and each time the view is built a new ItemAdapter for that page is stored in the
 * activity's shared sections array and then attached.
 */
package app.media.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.alrora.Tamil.MainActivity;
import in.alrora.Tamil.R;

public class GridFragment extends Fragment
{
    public int pageIndex = 0;

    /** Used when the framework restores the fragment; pageIndex then comes from the arguments. */
    public GridFragment(){
        super();
    }

    public GridFragment(int i){
        super();
        pageIndex = i;
        Bundle args = new Bundle();
        args.putInt("pageIndex", i);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        pageIndex = getArguments().getInt("pageIndex");
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.appContext, 2));
        // Replacing the stored adapter on every view creation keeps sections[pageIndex] pointing
        // at the adapter of the newest view.
        MainActivity.instance.sections[pageIndex] = new ItemAdapter(getContext(), pageIndex);
        recyclerView.setAdapter(MainActivity.instance.sections[pageIndex]);


        return recyclerView;
    }


}
