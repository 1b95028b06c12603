function cutNumbers(n)
{    var nS = n +'';
     if (nS.indexOf('.')!=-1)
     nS = nS.substring(0,nS.indexOf('.')+3); return nS;
}
function evaluate(h)
{   if(h<=1 && h>=0.9)
    return "<b> ottimo - excellent (" + cutNumbers(h) + ") 0.9 - 1</b>";
    else if(h<0.9 && h>=0.75)
    return "<b> distinto - very good (" + cutNumbers(h) + ") 0.75 - 0.9</b>";
    else if(h<0.75 && h>0.65)
    return "<b> buono - good (" + cutNumbers(h) + ") 0.65 - 0.75</b>";
    else if(h<=0.65 && h>=0.6)
    return "<b> sufficiente - adequate (" + cutNumbers(h) + ") 0.6 - 0.65</b>";
    else if(h<0.6)
    return "<b> non sufficiente - not adequate (" + cutNumbers(h) + ") meno di - less than 0.6</b>";
}
var esatte=0;
var errate=0;
var buttB=document.getElementById("butt");
var clockB=document.getElementById("clock");
var risEs = new Array();
risEs[0]='H<sub>2</sub>O';
risEs[1]='CO<sub>2</sub>';
risEs[2]='NaCl';
var exec = 0;
function control()
{   exec=0;
    for(var b = 0; b < risEs.length; b++)
	   {   var sb = document.getElementById("d"+b).innerHTML;
        if (sb=='' || sb==null)
        {
        }
        else
        {   exec++;
        }
    }
    return exec;
}
function check()
{   esatte = 0;
    if (esatte < risEs.length)	
    {    for(var b = 0; b < risEs.length; b++)
		{ 	var sb = document.getElementById("d"+b);
          var sx = document.getElementById("s"+b);
          if (sb.innerHTML=='' || sb.innerHTML==null)
          {   alert("rispondi a tutte le domande! - complete the test!");
              return false;
          }
          if(risEs[b]==sb.innerHTML)
		    {   esatte++;
              sb.setAttribute("draggable", "none");
              sb.setAttribute("class", "new");
              sx.setAttribute("draggable", "none");
              sx.setAttribute("class", "nb3");
			}
            else if (risEs[b] != sb.innerHTML)
		    {	errate++;
          }
        }
        var eser="giuste - correct: "+esatte+"<br>sbagliate - wrong: "+errate+"<br>";
        var esito=evaluate((esatte-errate)/esatte)+"<br>";
        var perc='percent: '+cutNumbers(((esatte-errate)/esatte)*100)+'%<br>';
        var theCl = "tempo - time: "+document.getElementById('clock').innerHTML+"<br>";
        var cqB=document.getElementById("cq");
        cqB.innerHTML=eser+perc+esito+theCl;
    }
}
var secs=0;
var mins=0;
var hours=0;
function Clock()
{		var theclock=document.getElementById('clock');
		secs++;
		if (secs>=60)
		{	secs=0;
			mins++;
			if (mins < 10)
			mins= '0' + mins;
		}
		else if(mins>=60)
		{	mins=0;
			hours++;
			if(hours <10)
			hours='0'+hours;
		}
		if (secs < 10)
		secs= '0' + secs;var theclockB=document.getElementById("theclock");
		theclock.innerHTML = hours + ':' + mins + ':' + secs;
		window.setTimeout('Clock();',1000);
		return theclock.innerHTML;
}
var dragged;
/* events fired on the draggable target */
document.addEventListener("drag", function( event ) 
{  }, false);
document.addEventListener("dragstart", function( event ) 
{  // store a ref. on the dragged elem
   dragged = event.target.innerHTML;
   // make it half transparent
   event.target.style.opacity = .5;
 
}, false);
document.addEventListener("dragend", function( event ) 
{   // reset the transparency
    event.target.style.opacity = "";
    event.target.innerHTML = "";
}, false);

/* events fired on the drop targets */
document.addEventListener("dragover", function( event ) 
{   // prevent default to allow drop
    event.preventDefault();
}, false);
document.addEventListener("dragenter", function( event ) 
{   // highlight potential drop target when the draggable element enters it
    if ( event.target.className == "dropzone" ) 
    {  event.target.style.background = "";
    }
}, false);
document.addEventListener("dragleave", function( event ) 
{   // reset background of potential drop target when the draggable element leaves it
    if ( event.target.className == "dropzone" ) 
    {  event.target.style.background = "";
    }
}, false);
document.addEventListener("drop", function( event ) {
    // prevent default action (open as link for some elements)
    event.preventDefault();
    // move dragged elem to the selected drop target
    if ( event.target.className == "dropzone" ) 
    {   event.target.style.background = "";
        event.target.innerHTML = dragged;
    }    
	else if (event.target.className != "dropzone")
	{	location.reload();
	}
  }, false);function dragS ()
{   event.dataTransfer.setData('text/plain',null);
}
