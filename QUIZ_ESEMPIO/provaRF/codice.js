var frasi = new Array();
frasi[0]="il sole sorge a est";
frasi[1]="la pioggia bagna la terra";
frasi[2]="oggi andiamo al mare";
var mixed = new Array();
mixed[0]="est sole a il sorge";
mixed[1]="bagna la pioggia terra la";
mixed[2]="al mare oggi andiamo";
var index = 0;
var risposta="";
var esatte = 0;
var errate = 0;
var errors = new Array();
var secs=0;var mins=0; var hours=0;
var esS="Risposte esatte: ";
var erS="Errate: ";var percS = "Percentuale: ";
var valS = "Valutazione: ";var sbS = "Domande sbagliate n.: ";
var brS = "<br>";function pushR()
{	risposta=document.f1.ordered.value;
    for (a=0; a<risposta.length; a++)
    {	if (risposta.charAt(a)=='\'')
          risposta=risposta.replace(/'/gi,"&#39;");
	    else if (risposta.charAt(a)=='\"')
          risposta=risposta.replace(/"/gi,"&#34;");
    }
}
function cutNumbers(n)
{    var nS = n +'';
     if (nS.indexOf('.')!=-1)
     nS = nS.substring(0,nS.indexOf('.')+3); return nS;
}
function check()
{	pushR();
		var CQB=document.getElementById("CQ");
    if (esatte<(frasi.length-1))
    {	if(risposta==frasi[index])
        {	esatte++;
        var CQB=document.getElementById("CQ");
        document.f1.ordered.value="";document.f1.ordered.focus();
        nextPh();
        }
        else
        {	errate++;
            var CQB=document.getElementById("CQ");
            errors[index]=index+1;
        }
    }
    else if (esatte>=(frasi.length-1))
    {	if(risposta==frasi[index])
        {	esatte++;
            var CQB=document.getElementById("CQ");
            var resultB=document.getElementById("result");
            var clockB=document.getElementById("clock");
            resultB.innerHTML="TEST COMPLETATO IN "+clockB.innerHTML;
        }
        else
            {	errate++;
                	errors[index]=index+1;
            }
      }
      Evaluate();
}
function Evaluate()
{   var perc = esatte/(esatte+errate)*100+'%';
    if (perc.indexOf('.')!=-1)
    {   perc = perc.substring(0,perc.indexOf('.')+2)+'%';
    }
    var val = cutNumbers((esatte-errate)/esatte);
    var valT="";
    if(val<=1 && val>=0.9) 
    {   valT="<span class='boo'>" + val + " Ottimo (tra 0.9 e 1)<\/span>";
    }
    else if (val<0.9 && val>0.75) 
    {   valT="<span class='boo'>" + val + " Distinto (tra 0.9 e 0.75)<\/span>";
    }
    else if (val<=7.5 && val>0.65) 
    {   valT="<span class='boo'>" + val + " Buono (tra 0.75 e 0.65) <\/span>";
    }
    else if (val<=0.65 && val>=0.6) 
    {   valT="<span class='boo'>" + val + " Sufficiente (tra 0.65 e 0.6)<\/span>";
    }
    else if (val<0.6)
    {   valT="<span class='boo'>" + val + " Non sufficiente (minore di 0.6)<\/span>";
    }
    var rispEsB=document.getElementById("rispEs");
    rispEsB.innerHTML=esS+esatte+brS+erS+errate+brS+percS+perc+brS+valS+valT+brS+sbS+errors.join("-");
}
function nextPh()
{   index++;
    var mixB = document.getElementById("mix");
    mixB.innerHTML=mixed[index];
    document.f1.ordered.focus();
}function Clock()
{   theclock=document.getElementById('clock');
    secs++;
    if (secs>=60)
    {	secs=0;
        mins++;
        if (mins < 10) mins= '0' + mins;
    }
    else if(mins>=60)
    {	mins=0;
        hours++;
        if(hours <10) hours='0'+hours;
    }
    if (secs < 10) 
    {   secs= '0' + secs;
    }
    theclock.innerHTML = hours + ':' + mins + ':' + secs;
    window.setTimeout('Clock();',1000);
}