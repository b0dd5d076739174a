/*
 * Holds one video's fields as plain strings plus its list of comments, all set once through the
 * constructor and read back by getters. No setters exist, but the fields are package-private, so
 * other classes in this package can change them.
 */
package app.zenrevia.dev0002.library.social;

import java.util.ArrayList;

public class FacebookJSONClassVideo
{
	ArrayList<FacebookJSONClassVideoComment> listComment;
	String created_time;
	String description;
	String embed_html;
	String icon;
	String id;
	String name;
	String picture;
	String source;
	String updated_time;
	
	/**
	 * The comment list comes last, after the nine strings; the getters return it and every string
	 * exactly as stored.
	 */
	public FacebookJSONClassVideo(String created_time,String description,String embed_html,String icon,String id,String name,String picture,String source,String updated_time,
			ArrayList<FacebookJSONClassVideoComment> listComment)
	{
		this.created_time = created_time;
		this.description = description;
		this.embed_html = embed_html;
		this.icon = icon;
		this.id = id;
		this.name = name;
		this.picture = picture;
		this.source = source;
		this.updated_time = updated_time;
		this.listComment = listComment;
	}
	
	public ArrayList<FacebookJSONClassVideoComment> getListComment()
	{
		return listComment;
	}
	
	public String getUpdatedTime()
	{
		return updated_time;
	}
	
	public String getSource()
	{
		return source;
	}
	
	public String getPicture()
	{
		return picture;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getID()
	{
		return id;
	}
	
	public String getIcon()
	{
		return icon;
	}
	
	public String getEmbedHTML()
	{
		return embed_html;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public String getCreatedTime()
	{
		return created_time;
	}
}
