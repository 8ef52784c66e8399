/*
 * Binds the shared list of Dirc entries to grid cards, showing each name without .pdf and giving
 * positions in selectedPositions a black icon background. Both lists are public and are reassigned
 * by the fragment's refreshAdapter before it calls notifyDataSetChanged; remove drops one entry by
 * position.
 */
package com.aldatia.chickenfood.fragmentscreens.downloaded;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.chickenfood.R;

import java.io.File;
import java.util.ArrayList;

public class Recycler_Adapter_Download extends RecyclerView.Adapter<Recycler_Adapter_Download.AllDir> {

    private Context context;
    public ArrayList<Dirc> dirList = new ArrayList<>();
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    Dirc dirc;
    String targetPath;
    File file;

    public Recycler_Adapter_Download(ArrayList<Dirc> dirList, ArrayList<Integer> selectedPositions, Context context) {
        this.dirList = dirList;
        this.selectedPositions = selectedPositions;
        this.context = context;


    }


    @Override
    public AllDir onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating with a null parent means the root layout attributes in the card XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.download_grid_card, null);

        return new AllDir(view);

    }

    @Override
    public void onBindViewHolder(AllDir holder, int position) {

        // dirc is overwritten on every bind, so it holds whichever row was bound last.
        dirc = dirList.get(position);
        // replace strips every .pdf occurrence, so Soup.pdf shows as Soup.
        String _fileName = dirc.getFolder_name().replace(".pdf", "");

        holder.tvFolderName.setText(_fileName);


        // Selection is stored by position, so a highlight follows the position, not the file.
        if (selectedPositions.contains(position))
            holder.ivProfilePic.setBackgroundColor(Color.BLACK);
        else
            holder.ivProfilePic.setBackgroundColor(Color.WHITE);


    }

    @Override
    public int getItemCount() {
        return (dirList == null) ? 0 : dirList.size();
    }


    public String getPath(int position) {
        return dirList.get(position).getFolder_path();
    }

    public String getFolder(int position) {
        return dirList.get(position).getFolder_name();
    }

    /**
     * Drops the entry at the given position. If its path is a directory, the directory's direct
     * children and then the directory itself are deleted first; a plain file is not deleted here.
     * Any exception is swallowed, and if it happens before dirList.remove the entry stays in the
     * list.
     */
    public void remove(int select) {
        try {
            targetPath = dirList.get(select).getFolder_path();
            file = new File(targetPath);
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                }
                file.delete();
            }
            // Removing an entry shifts every later position down by one, so callers remove the
            // highest index first.
            dirList.remove(select);
        } catch (Exception e) {

        }


    }

    /**
     * Looks up the icon, name text and card once per inflated row, so each bind reuses them.
     */
    public static class AllDir extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivProfilePic;
        TextView tvFolderName;
        CardView cardview;

        public AllDir(View itemView) {
            super(itemView);
            ivProfilePic = (ImageView) itemView.findViewById(R.id.ivProfilePic);
            tvFolderName = (TextView) itemView.findViewById(R.id.tvProfileName);
            cardview = (CardView) itemView.findViewById(R.id.card_view);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
